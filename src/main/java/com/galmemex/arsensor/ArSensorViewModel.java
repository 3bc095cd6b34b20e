/*
 * Builds a fixed list of six sensors, each pairing a data source with one or more visualization
 * nodes, and keeps exactly one of them active at a time. Every visualization node hangs under the
 * shared rootNode. On each scene frame, onUpdate anchors rootNode at the AR session origin,
 * re-anchoring it when tracking is lost, and then passes the frame time to the active source.
 * Required permissions are the camera plus whatever the active source needs. Missing ones are
 * requested through PermissionManager, and both outcomes call notifyChange so bound views re-read
 * isPaused and isMissingPermission.
 */
package com.galmemex.arsensor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.databinding.Bindable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.datasource.AudioSensorSource;
import com.galmemex.arsensor.datasource.BluetoothDataSource;
import com.galmemex.arsensor.datasource.LteSensorSource;
import com.galmemex.arsensor.datasource.MagneticSensorSource;
import com.galmemex.arsensor.datasource.PressureSensorSource;
import com.galmemex.arsensor.datasource.WifiDataSource;
import com.galmemex.arsensor.node.FlowingMagneticSensorDataNode;
import com.galmemex.arsensor.node.MagneticSensorDataNode;
import com.galmemex.arsensor.node.NodeRenderingSettings;
import com.galmemex.arsensor.node.PointSensorDataNode;
import com.galmemex.arsensor.util.MaterialCache;
import com.galmemex.arsensor.util.ObservableViewModel;
import com.galmemex.arsensor.util.SpannableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArSensorViewModel extends ObservableViewModel {

  private Context context;
  private ArFragment arFragment;
  private MaterialCache materialCache;
  /**
   * Common parent of every data node's content; because it is re-attached under rootAnchorNode,
   * moving that anchor moves all drawn data at once.
   */
  private Node rootNode = new Node();
  /**
   * Stays null until the first frame with a tracking camera, when onUpdate creates it.
   */
  private AnchorNode rootAnchorNode = null;

  public final VideoRecorderViewModel recorderViewModel;
  public final MessageViewModel messageViewModel;
  public final SettingsPopupViewModel settingsPopupViewModel;

  public final List<SensorInfo> sensors = new ArrayList<>();
  /**
   * Set to the first list entry in the constructor and only replaced afterwards, so it is never
   * null once construction finishes.
   */
  SensorInfo activeSensor;

  private PermissionManager permissionManager;

  public ArSensorViewModel(Activity context,
                           PermissionManager permissionManager,
                           ArFragment arFragment) {
    this.context = context;
    this.permissionManager = permissionManager;
    this.arFragment = arFragment;

    // One cache is handed to every data node built below, so they share materials.
    this.materialCache = new MaterialCache(context, 100);
    this.messageViewModel = new MessageViewModel(context);
    // Must exist before the Bluetooth source is built, because that source receives this popup's
    // notifyChange as a callback.
    this.settingsPopupViewModel = new SettingsPopupViewModel(context, arFragment, this);

    // List order matters: the spinner position in onItemSelectedNumber indexes this list, and
    // entry 0 is the default active sensor. Magnetic field offers two nodes; the particle node,
    // added first, becomes its active node.
    sensors.add(
        new SensorInfo(
            context.getResources().getString(R.string.sensor_magnetic_field),
            new MagneticSensorSource(context, arFragment, messageViewModel))
            .addPossibleDataNode(new FlowingMagneticSensorDataNode(context.getResources().getString(R.string.view_node_particle), context, arFragment, materialCache, rootNode))
            .addPossibleDataNode(new MagneticSensorDataNode(context.getResources().getString(R.string.view_node_iron), context, arFragment, materialCache, rootNode)));

    sensors.add(
        new SensorInfo(
            context.getResources().getString(R.string.sensor_lte),
            new LteSensorSource(context, arFragment, messageViewModel))
            .addPossibleDataNode(new PointSensorDataNode(
                context.getResources().getString(R.string.view_node_particle), context, arFragment, materialCache, rootNode,
                NodeRenderingSettings.builder()
                    .setMinRadius(0.06f)
                    .setMaxRadius(0.06f)
                    .setShowEveryM(0.002f)
                    .setColorRedToGreen()
                    .setAllowedMinV(-120.0f).setAllowedMaxV(-40.0f)
                    .build())));

    sensors.add(
        new SensorInfo(
            context.getResources().getString(R.string.sensor_bluetooth),
            new BluetoothDataSource(context, arFragment, messageViewModel, settingsPopupViewModel::notifyChange))
            .addPossibleDataNode(new PointSensorDataNode(
                context.getResources().getString(R.string.view_node_particle), context, arFragment, materialCache, rootNode,
                NodeRenderingSettings.builder()
                    .setMinRadius(0.004f)
                    .setMaxRadius(0.004f)
                    .setShowEveryM(0.002f)
                    .setColorRedToGreen()
                    .setAllowedMinV(-120.0f).setAllowedMaxV(-40.0f)
                    .build())));

    sensors.add(
        new SensorInfo(
            context.getResources().getString(R.string.sensor_wifi),
            new WifiDataSource(context, arFragment, messageViewModel))
            .addPossibleDataNode(new PointSensorDataNode(
                context.getResources().getString(R.string.view_node_particle), context, arFragment, materialCache, rootNode,
                NodeRenderingSettings.builder()
                    .setMinRadius(0.02f)
                    .setMaxRadius(0.02f)
                    .setShowEveryM(0.002f)
                    .setColorRedToGreen()
                    .setAllowedMinV(-120.0f).setAllowedMaxV(-40.0f)
                    .build())));

    // Audio sets no red-to-green colour and lets the radius vary from 0.001 to 0.004 across values
    // from -90 to -20.
    sensors.add(
        new SensorInfo(
            context.getResources().getString(R.string.sensor_audio),
            new AudioSensorSource(context, arFragment, messageViewModel))
            .addPossibleDataNode(new PointSensorDataNode(
                context.getResources().getString(R.string.view_node_particle), context, arFragment, materialCache, rootNode,
                NodeRenderingSettings.builder()
                    .setMinRadius(0.001f)
                    .setMaxRadius(0.004f)
                    .setShowEveryM(0.002f)
                    .setAllowedMinV(-90.0f).setAllowedMaxV(-20.0f)
                    .build())));

    // Unlike the other sources, pressure receives no message view model; its value window is 900
    // to 1100.
    sensors.add(
        new SensorInfo(
            context.getResources().getString(R.string.sensor_pressure),
            new PressureSensorSource(context, arFragment)
            ).addPossibleDataNode(new PointSensorDataNode(
                context.getResources().getString(R.string.view_node_particle), context, arFragment, materialCache, rootNode,
                NodeRenderingSettings.builder()
                    .setMinRadius(0.001f)
                    .setMaxRadius(0.004f)
                    .setShowEveryM(0.002f)
                    .setAllowedMinV(900.0f).setAllowedMaxV(1100.0f)
                    .build())));

    // The default sensor is only selected here, not started; start() must be called separately.
    activeSensor = sensors.get(0);

    this.recorderViewModel = new VideoRecorderViewModel(context, permissionManager, arFragment);
    // Registered last, so onUpdate never runs before the sensors, activeSensor and the recorder
    // are assigned.
    arFragment.getArSceneView().getScene().addOnUpdateListener(this::onUpdate);
  }

  public MaterialCache materialCache() {
    return materialCache;
  }

  public SensorInfo activeSensor() {
    return activeSensor;
  }

  /**
   * Stopping first detaches the old source from its node before the new one starts; afterwards it
   * asks for any permissions the new source needs, with a null view since no click is involved.
   */
  public void startSensor(SensorInfo sensorInfo) {
    activeSensor.stop();
    activeSensor = sensorInfo;
    activeSensor.start();
    doRequestRequiredPermissions(null);
  }

  public void start() {
    activeSensor.start();
  }

  public void stop() {
    activeSensor.stop();
  }

  public void onUpdate(FrameTime frameTime) {
    Frame frame = arFragment.getArSceneView().getArFrame();
    // No AR frame is available yet, for example before the session starts, so there is nothing to
    // do.
    if (frame == null) {
      return;
    }

    // Anchors and source updates need a tracked camera; frames taken while tracking is paused or
    // stopped are skipped.
    if (frame.getCamera().getTrackingState() != TrackingState.TRACKING) {
      return;
    }

    // Runs on the first tracked frame, and again whenever the anchor stops tracking. In the second
    // case the user is warned and the source restarts, since data recorded against the old anchor
    // no longer lines up.
    if (rootAnchorNode == null || !rootAnchorNode.isTracking()) {
      if (rootAnchorNode != null) {
        Toast.makeText(context, context.getResources().getString(R.string.warn_anchor_lost), Toast.LENGTH_LONG).show();
        activeSensor.source.restart();
      }
      ArSceneView arSceneView = arFragment.getArSceneView();
      // A zero translation places the anchor at the session's world origin.
      Pose pose = Pose.makeTranslation(0.0f, 0.0f, 0.0f);
      Anchor anchor = arSceneView.getSession().createAnchor(pose);
      if (rootAnchorNode == null) {
        rootAnchorNode = new AnchorNode(anchor);
      } else {
        // The node is reused, but the old anchor is detached so the session stops tracking it.
        rootAnchorNode.getAnchor().detach();
        rootAnchorNode.setAnchor(anchor);
      }
      // Parent and child are set on every re-anchor, so the node tree is restored even if either
      // link was removed.
      rootAnchorNode.setParent(arSceneView.getScene());
      rootAnchorNode.addChild(rootNode);
    }

    // Only the active sensor's source receives frame updates.
    activeSensor.source.update(frameTime.getStartSeconds());
  }

  public void onItemSelectedNumber(AdapterView<?> parent,
                           View view,
                           int position,
                           long id) {
    // position indexes sensors, so the spinner must list them in the same order.
    this.startSensor(this.sensors.get(position));
    // After switching sensors, a full notifyChange refreshes every bound property, including
    // isPaused and the permission state.
    this.settingsPopupViewModel.show(null);
    this.notifyChange();
  }

  public void toggleStartPause(View view) {
    // Decided by the source's own paused state, so start and pause alternate.
    if (isPaused()) {
      Toast.makeText(context, context.getResources().getString(R.string.toast_starting_sensor), Toast.LENGTH_LONG).show();
      activeSensor.start();
    } else {
      Toast.makeText(context, context.getResources().getString(R.string.toast_pausing_sensor), Toast.LENGTH_LONG).show();
      activeSensor.pause();
    }
    notifyChange();
  }

  @Bindable
  public boolean isPaused() {
    return activeSensor.source.isPaused();
  }

  @Bindable
  public boolean isMissingPermission() {
    // True if any permission from requiredPermissions is not yet granted.
    return !permissionManager.missingPermissionsOf(requiredPermissions().keySet()).isEmpty();
  }

  /**
   * For each missing permission it shows the system label (falling back to the raw permission
   * string if the package manager does not know it), a newline, and then the reason in smaller
   * bold text. Entries are separated by a blank line, for example
   * "Camera\nreason\n\nMicrophone\nreason".
   */
  public CharSequence missingPermissionsText() {
    Map<String, String> requiredPermissions = requiredPermissions();
    CharSequence result = "";
    for (String permission : permissionManager.missingPermissionsOf(requiredPermissions.keySet())) {
      CharSequence permissionName;
      try {
        PackageManager pm = context.getPackageManager();
        PermissionInfo meta = pm.getPermissionInfo(permission, 0);
        permissionName = meta.loadLabel(pm);
      } catch (PackageManager.NameNotFoundException e) {
        permissionName = permission;
      }
      result = SpannableUtil.concat(result, result.length() == 0 ? "" : "\n\n", permissionName, "\n", SpannableUtil.bold(SpannableUtil.small(0.8f, requiredPermissions.get(permission))));
    }

    return result;
  }

  /**
   * The camera entry goes in first, so if a source also lists the camera permission, the source's
   * reason replaces this one.
   */
  public Map<String, String> requiredPermissions() {
    Map<String, String> result = new HashMap<>();
    result.put(Manifest.permission.CAMERA, context.getResources().getString(R.string.permission_reason_camera));
    result.putAll(activeSensor.source.requiredPermissions());

    return result;
  }

  public void doRequestRequiredPermissions(View view) {
    Set<String> missingPermission = permissionManager.missingPermissionsOf(requiredPermissions().keySet());
    // When nothing is missing, no request is made and no callback runs.
    if (missingPermission.isEmpty()) {
      return;
    }

    // Success and failure both call notifyChange, so the missing-permission binding updates either
    // way.
    permissionManager.requestPermissions(missingPermission.toArray(new String[0]), this::notifyChange, this::notifyChange);
  }
}
