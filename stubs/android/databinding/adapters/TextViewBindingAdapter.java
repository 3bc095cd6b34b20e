// Stand-in for the data-binding adapters' android.databinding.adapters.TextViewBindingAdapter:
// sets a TextView's text unless it already shows the same characters.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0) || (text != null && TextUtils.equals(text, old))) {
            return;
        }
        view.setText(text);
    }
}
