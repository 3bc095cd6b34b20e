/*
 * Links the app's two bound layouts to their binding classes. getDataBinder turns a layout
 * resource id into a private constant, checks the root view's tag, and builds the matching
 * binding. getLayoutId goes the other way, from a tag string to a resource id. convertBrIdToString
 * names a property id. collectDependencies adds the library's base-adapter mapper so its bindings
 * are resolved as well.
 */
package com.galmemex.arsensor;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.galmemex.arsensor.databinding.ActivityArSensorBindingImpl;
import com.galmemex.arsensor.databinding.SettingsPopupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYARSENSOR = 1;

  private static final int LAYOUT_SETTINGSPOPUP = 2;

  /**
   * SparseIntArray.get returns 0 for an absent key, and the private constants start at 1, so 0
   * means the layout is not one of these.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ar_sensor, LAYOUT_ACTIVITYARSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_popup, LAYOUT_SETTINGSPOPUP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag throws, and a tag that does not match the expected
      // string throws IllegalArgumentException, instead of returning a wrong binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARSENSOR: {
          if ("layout/activity_ar_sensor_0".equals(tag)) {
            return new ActivityArSensorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ar_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSPOPUP: {
          if ("layout/settings_popup_0".equals(tag)) {
            return new SettingsPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_popup is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids outside the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null at once. No case here handles multi-root layouts, so even a
    // known layout id ends in null after the tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, which the caller treats as no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Indexes 0 to 11 match the constants in BR one for one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "paused");
      sKeys.put(2, "visible");
      sKeys.put(3, "dynamicRange");
      sKeys.put(4, "currentMessage");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "recording");
      sKeys.put(7, "selectedVisualization");
      sKeys.put(8, "boostedMode");
      sKeys.put(9, "error");
      sKeys.put(10, "boostedModeEnabled");
      sKeys.put(11, "missingPermission");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_ar_sensor_0", R.layout.activity_ar_sensor);
      sKeys.put("layout/settings_popup_0", R.layout.settings_popup);
    }
  }
}
