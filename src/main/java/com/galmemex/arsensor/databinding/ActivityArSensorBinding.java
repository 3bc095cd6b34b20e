/*
 * Abstract binding for the activity_ar_sensor layout that carries an ArSensorViewModel as its
 * viewModel variable. Every inflate overload ends in DataBindingUtil.inflate with that layout, and
 * the shorter overloads fill in DataBindingUtil.getDefaultComponent(). The bind overloads wrap an
 * already inflated view. A concrete subclass implements setViewModel, while getViewModel returns
 * the protected mViewModel field.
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

import com.galmemex.arsensor.ArSensorViewModel;
import com.galmemex.arsensor.R;

public abstract class ActivityArSensorBinding extends ViewDataBinding {

  @NonNull
  public static ActivityArSensorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null root and attachToRoot false, so the returned binding's root view has no parent
    // and the caller must attach it.
    return (ActivityArSensorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_ar_sensor, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityArSensorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityArSensorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_ar_sensor, root, attachToRoot, bindingComponent);
  }

  public static ActivityArSensorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityArSensorBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityArSensorBinding)bind(bindingComponent, view, R.layout.activity_ar_sensor);
  }

  @Bindable
  protected ArSensorViewModel mViewModel;

  protected ActivityArSensorBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ArSensorViewModel viewModel);

  @Nullable
  public ArSensorViewModel getViewModel() {
    return mViewModel;
  }
}
