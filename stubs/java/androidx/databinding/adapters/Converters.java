// Stand-in for the data-binding adapters' androidx.databinding.adapters.Converters (databinding-adapters is not served):
// the colour conversion the generated bindings call.
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

public class Converters {
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
