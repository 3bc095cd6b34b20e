/*
 * Assigns the integer ids that data binding uses for observable properties; InnerBrLookup in
 * DataBinderMapperImpl maps the same ids back to their names.
 */
package com.galmemex.arsensor;

public class BR {
  public static final int _all = 0;

  public static final int paused = 1;

  public static final int visible = 2;

  public static final int dynamicRange = 3;

  public static final int currentMessage = 4;

  public static final int viewModel = 5;

  public static final int recording = 6;

  public static final int selectedVisualization = 7;

  public static final int boostedMode = 8;

  public static final int error = 9;

  public static final int boostedModeEnabled = 10;

  public static final int missingPermission = 11;
}
