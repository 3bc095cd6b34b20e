package com.galmemex.arsensor.util;

import android.databinding.CallbackRegistry;
import android.databinding.Observable;

import com.galmemex.arsensor.BR;

/**
 * Base of the view models: bindings register here and are told when the model changes.
 */
public class ObservableViewModel implements Observable {
    /**
     * The notifier holds no state, so one instance serves every registry.
     */
    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    /**
     * CallbackRegistry allows callbacks to be removed while a notification is running.
     */
    private final CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks =
            new CallbackRegistry<>(NOTIFIER);

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Reports every property as changed (BR._all), so bound views re-read all of them.
     */
    public void notifyChange() {
        // The third argument is the unused Void, so null is passed.
        callbacks.notifyCallbacks(this, BR._all, null);
    }
}
