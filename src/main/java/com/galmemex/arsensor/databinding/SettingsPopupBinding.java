/*
 * Declares the typed binding for the settings popup layout. It holds the bound
 * SettingsPopupViewModel and leaves setViewModel to a subclass. Every static inflate and bind
 * method resolves to R.layout.settings_popup through DataBindingUtil, using the default binding
 * component when none is given.
 */
package com.galmemex.arsensor.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmemex.arsensor.R;
import com.galmemex.arsensor.SettingsPopupViewModel;

public abstract class SettingsPopupBinding extends ViewDataBinding {
    /**
     * Marked bindable so a change of the popup model can be reported to observers. getViewModel
     * reads it back.
     */
    @Bindable
    protected SettingsPopupViewModel mViewModel;

    /**
     * localFieldCount is the number of observed objects the subclass tracks.
     */
    protected SettingsPopupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable SettingsPopupViewModel viewModel);

    /**
     * @return The indicated viewModel or {@code null} if not set.
     */
    @Nullable
    public SettingsPopupViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SettingsPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root.
        return DataBindingUtil.<SettingsPopupBinding>inflate(inflater, R.layout.settings_popup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingsPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and attachToRoot false, so the caller must add the
        // root view itself.
        return DataBindingUtil.<SettingsPopupBinding>inflate(inflater, R.layout.settings_popup, null, false, bindingComponent);
    }
    public static SettingsPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SettingsPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from settings_popup. The cast relies on that layout id
        // producing this binding type.
        return (SettingsPopupBinding)bind(bindingComponent, view, R.layout.settings_popup);
    }
}
