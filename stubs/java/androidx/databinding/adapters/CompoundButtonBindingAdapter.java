// Stand-in for the data-binding adapters' androidx.databinding.adapters.CompoundButtonBindingAdapter (databinding-adapters
// is not served): the checked setter the generated bindings call, which leaves an equal state untouched.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) view.setChecked(checked);
    }
}
