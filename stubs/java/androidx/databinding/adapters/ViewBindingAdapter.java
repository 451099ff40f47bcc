// Stand-in for the data-binding adapters' androidx.databinding.adapters.ViewBindingAdapter (databinding-adapters is not
// served): the background setter the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
