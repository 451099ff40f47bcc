// Stand-in for the data-binding adapters' androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters is
// not served): the text setter the generated bindings call, which leaves equal text untouched.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (TextUtils.equals(view.getText(), text)) return;
        view.setText(text);
    }
}
