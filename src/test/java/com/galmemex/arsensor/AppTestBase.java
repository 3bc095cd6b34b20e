package com.galmemex.arsensor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmemex.arsensor.databinding.ActivityArSensorBinding;
import com.galmemex.arsensor.databinding.SettingsPopupBinding;
import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.ArFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Starts the app as the launcher does and reaches its bound views, view model and AR scene.
 */
public abstract class AppTestBase {
    /**
     * All set by startApp().
     */
    protected ArSensorActivity activity;
    protected ArSensorViewModel model;
    protected ArFragment arFragment;
    protected ActivityArSensorBinding binding;
    protected SettingsPopupBinding popup;

    /**
     * Static so that tests can grant before startApp(); a start with CAMERA already granted opens
     * no dialog.
     */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected void startApp() {
        // setup() runs create, start and resume, as the launcher does.
        activity = Robolectric.buildActivity(ArSensorActivity.class).setup().get();
        // Read by the field name it has in ArSensorActivity.
        model = ReflectionHelpers.getField(activity, "viewModel");
        arFragment = (ArFragment) activity.getFragmentManager().findFragmentById(R.id.ux_fragment);
        // The first child of the content view is the root that DataBindingUtil.setContentView()
        // inflated.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        binding = ActivityArSensorBinding.bind(root);
        // The binding of the included settings popup, held under this field name.
        popup = ReflectionHelpers.getField(binding, "mboundView01");
        // Lets work posted during the start run before the test looks.
        idle();
    }

    /** Answers the open permission dialog as the system does, which also ends the request in flight. */
    protected PermissionsRequest answer(int result) {
        PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Taking the dialog consumes it, so each dialog is answered once. With no dialog open this
        // fails.
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, data);
        return r;
    }

    protected static ShadowSensorManager sensorManager() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /** Adds a sensor to the device; sources look theirs up when the app starts. */
    protected static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensorManager().addSensor(sensor);
        return sensor;
    }

    protected static void send(Sensor sensor, float... values) {
        sensorManager().sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    /** The view a binding holds as mboundViewN, N being its binding_N tag. */
    protected static <T extends View> T view(Object binding, int n) {
        return ReflectionHelpers.getField(binding, "mboundView" + n);
    }

    protected static int drawableRes(ImageView view) {
        // The resource the drawable was made from, so icon swaps can be checked.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    protected static void idle() {
        // Runs only tasks that are due now; delayed ones wait for frames().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the AR view run its frames for the given time. */
    protected static void frames(long millis) {
        // Advances the clock, so delayed tasks such as frame callbacks and message timeouts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Camera camera() {
        return arFragment.getArSceneView().getScene().getCamera();
    }

    /** Moves the AR camera; a turn away from identity lets magnetometer readings through. */
    protected void moveCamera(float x, float y, float z) {
        camera().setWorldPosition(new Vector3(x, y, z));
        // A fixed turn whose squared components sum to about 1.005.
        camera().setWorldRotation(new Quaternion(0.2f, 0.3f, 0.1f, 0.93f));
    }
}
