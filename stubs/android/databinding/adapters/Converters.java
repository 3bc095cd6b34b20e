// Stand-in for the data-binding adapters' android.databinding.adapters.Converters: turns a color
// into a single-color ColorStateList (used for tints).
package android.databinding.adapters;

import android.content.res.ColorStateList;

public class Converters {
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
