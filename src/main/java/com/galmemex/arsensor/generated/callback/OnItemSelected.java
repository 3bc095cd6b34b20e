/*
 * Adapts a data-binding item-selected callback to a shared Listener, tagging each call with the
 * sourceId given at construction so one listener can tell several bound views apart.
 */
package com.galmemex.arsensor.generated.callback;

import android.databinding.adapters.AdapterViewBindingAdapter;
import android.view.View;
import android.widget.AdapterView;

public final class OnItemSelected implements AdapterViewBindingAdapter.OnItemSelected {

    public interface Listener {

        void _internalCallbackOnItemSelected(int sourceId, AdapterView<?> callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3);
    }

    final Listener mListener;

    final int mSourceId;

    public OnItemSelected(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // All arguments pass through unchanged; only the source id is added in front.
        mListener._internalCallbackOnItemSelected(mSourceId, adapterView, view, position, id);
    }
}
