/*
 * Sets up the AR screen: the layout is bound first so the AR fragment inside it can be found, then
 * a permission manager and the view model are built from them and the binding is given the model.
 * Permission results from the system are passed on to the manager, and the view model runs only
 * between onResume and onPause.
 */
package com.galmemex.arsensor;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.databinding.ActivityArSensorBinding;
import com.galmemex.arsensor.node.RealtimeFeedbackNode;

/**
 * Launcher activity: binds the layout to an ArSensorViewModel and runs the active sensor while
 * the activity is in the foreground.
 */
public class ArSensorActivity extends Activity {
  private PermissionManager permissionManager;
  private ArSensorViewModel viewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityArSensorBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_ar_sensor);
    // Looked up only after setContentView, since the fragment is declared in that layout.
    ArFragment arFragment = (ArFragment) getFragmentManager().findFragmentById(R.id.ux_fragment);

    permissionManager = new PermissionManager(this);
    viewModel = new ArSensorViewModel(this, permissionManager, arFragment);
    binding.setViewModel(viewModel);

    // The live direction marker follows the magnetic field source, the first sensor.
    viewModel.sensors.get(0).source.addListener(new RealtimeFeedbackNode(
        this, arFragment, viewModel.materialCache(), arFragment.getArSceneView().getScene()));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Every result goes on to the manager so it can continue or end the request it has open.
    permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
    viewModel.start();
  }

  @Override
  protected void onPause() {
    viewModel.stop();
    super.onPause();
  }
}
