// Stand-in for the data-binding adapters' android.databinding.adapters.AbsSpinnerBindingAdapter:
// shows a list in a spinner, keeping the current adapter (and so the selection) when it already
// shows equal entries in the same order, and putting other entries into that adapter.
package android.databinding.adapters;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AbsSpinnerBindingAdapter {
    public static <T> void setEntries(AbsSpinner view, List<T> entries) {
        SpinnerAdapter current = view.getAdapter();
        if (entries == null) {
            if (current != null) {
                view.setAdapter(null);
            }
            return;
        }
        if (current != null && showsEntries(current, entries)) {
            return;
        }
        // Other entries go into the same adapter, so the spinner keeps its selected position.
        if (current instanceof ArrayAdapter) {
            ArrayAdapter<T> adapter = (ArrayAdapter<T>) current;
            adapter.clear();
            adapter.addAll(entries);
            return;
        }
        ArrayAdapter<T> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item,
                new ArrayList<>(entries));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);
    }

    private static boolean showsEntries(SpinnerAdapter adapter, List<?> entries) {
        if (adapter.getCount() != entries.size()) {
            return false;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (!Objects.equals(adapter.getItem(i), entries.get(i))) {
                return false;
            }
        }
        return true;
    }
}
