/*
 * Reports magnetic field strength and direction from the phone's magnetometer, placed just below
 * the AR camera. onSensorChanged ignores events until the AR camera has a rotation. It then turns
 * each reading into a length, refreshed at most every 100 ms, and into a world-space rotation that
 * combines the field's direction in phone axes with the camera rotation. measure hands out the
 * latest rotation and strength and clears the flag that wasUpdated reports, so a sample is
 * produced only after at least one new event.
 */
package com.galmemex.arsensor.datasource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.MessageViewModel;
import com.galmemex.arsensor.R;

import java.util.HashMap;
import java.util.Map;

public class MagneticSensorSource extends SensorSource implements SensorEventListener {
    private final Context context;
    private MessageViewModel messageViewModel;

    private boolean gotDataSinceLastMeasure = false;
    private Quaternion lastMeasurement = null;
    private double lastMeasuredStrength = 0;
    private long tLastOutMessage = 0;
    private boolean calibrate = false;

    public MagneticSensorSource(Context context, ArFragment arFragment, MessageViewModel messageViewModel) {

        this.context = context;
        this.messageViewModel = messageViewModel;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        this.arFragment = arFragment;
    }
    private SensorManager sensorManager;
    private Sensor magneticSensor;
    private ArFragment arFragment;

    @Override
    protected void onStart() {
        // start sensor reading
        gotDataSinceLastMeasure = false;
        lastMeasurement = null;
        lastMeasuredStrength = 0;
        // Resetting this state means that after a restart nothing is reported until a new event
        // arrives.
        tLastOutMessage = 0;
        // SENSOR_DELAY_FASTEST asks for events as fast as the hardware delivers them.
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    protected void onStop() {
        // stop sensor reading
        sensorManager.unregisterListener(this);
    }

    @Override
    protected boolean wasUpdated(double t) {
        return gotDataSinceLastMeasure;
    }

    @Override
    protected SensorData measure(double t) {
        if (arFragment == null) {
            return null;
        }
        gotDataSinceLastMeasure = false;

        final Vector3 pos = Vector3.add(
                arFragment.getArSceneView().getScene().getCamera().getDown().normalized().scaled(0.05f),
                arFragment.getArSceneView().getScene().getCamera().getWorldPosition()
        );
        return new SensorData(t, pos, lastMeasurement, lastMeasuredStrength);
    }

    private Vector3 calibrationMagneticStrength;

    @Override
    public final void onSensorChanged(SensorEvent event) {


        if (arFragment == null) {
            return;
        }

        final Quaternion phoneRot = arFragment.getArSceneView().getScene().getCamera().getWorldRotation();

        // don't update before the first AR update
        if (phoneRot.w == 1f) {
            return;
        }
        gotDataSinceLastMeasure = true;

        // Android reports the field in microtesla along the device's x, y and z axes.
        Vector3 fieldStrengthPhone = new Vector3(event.values[0], event.values[1], event.values[2]);

        if (calibrationMagneticStrength == null) {
            // This is captured only once per object, from the first accepted event, and stored
            // rotated into world coordinates; onStart does not clear it.
            calibrationMagneticStrength = Quaternion.rotateVector(phoneRot, fieldStrengthPhone);
        }

        // remove the background magnetic field from the measurement
        if (calibrate) {
            // The stored world-space background is rotated back into the current phone axes before
            // it is subtracted.
            Vector3 vNew = Quaternion.inverseRotateVector(phoneRot, calibrationMagneticStrength);

            fieldStrengthPhone = Vector3.subtract(fieldStrengthPhone, vNew);
        }

        // don't update the strength for every sensor event (flooding)
        if (System.currentTimeMillis() > tLastOutMessage + 100) {
            lastMeasuredStrength = fieldStrengthPhone.length();
            tLastOutMessage = System.currentTimeMillis();
        }
        // The message is posted on every event, but it shows the strength last refreshed by the
        // throttle above.
        messageViewModel.setMessage(String.format("%.2fuT", lastMeasuredStrength), 1000);

        // Now rotate the field strength to ARCore world coordinates
        Quaternion directionPhone = Quaternion.lookRotation(fieldStrengthPhone.normalized(), new Vector3(0, 1f, 0));

        // lookRotation builds a rotation facing along the field, with world up as the hint.
        // Multiplying by the camera rotation moves it from phone axes to world axes.
        lastMeasurement = Quaternion.multiply(phoneRot, directionPhone);
    }
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // nothing
    }

    /**
     * The vector is formatted with an explicit sign and two decimals, so (1, -0.5, 0) becomes
     * +1.00 -0.50 +0.00.
     */
    public static String toString(Vector3 v) {
        return String.format("%+.02f %+.02f %+.02f", v.x, v.y, v.z);
    }

    @Override
    public Map<String, String> requiredPermissions() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "Magnetic Field";
    }

    @Override
    public String sensorDescription() {
        return context.getResources().getString(R.string.desc_sensor_magnetic_field);
    }
}
