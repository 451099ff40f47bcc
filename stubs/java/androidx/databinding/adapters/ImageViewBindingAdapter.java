// Stand-in for the data-binding adapters' androidx.databinding.adapters.ImageViewBindingAdapter (databinding-adapters is
// not served): the drawable setter the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
