/*
 * Averages barometer readings over short windows and reports each average at a point just below
 * the AR camera. onSensorChanged adds readings to a running sum and starts over once ten have
 * accumulated. wasUpdated waits for at least six readings, and measure returns the window average
 * and empties the window.
 */
package com.galmemex.arsensor.datasource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.ArFragment;

import java.util.HashMap;
import java.util.Map;

public class PressureSensorSource extends SensorSource implements SensorEventListener {

    public PressureSensorSource(Context context, ArFragment arFragment) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        this.arFragment = arFragment;
    }

    private Vector3 calibrationMagneticStrength;
    private boolean calibrate = false;
    private SensorManager sensorManager;
    private Sensor pressureSensor;
    private ArFragment arFragment;

    double measurementSum = 0;
    int numMeasurement = 0;

    @Override
    protected void onStart() {
        measurementSum = 0;
        numMeasurement = 0;
        sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    protected boolean wasUpdated(double t) {
        // Requiring more than 5 readings avoids very short windows. After 12 events with no
        // measure, the window restarted at 10 and now holds 2, so nothing is reported yet.
        return numMeasurement > 5;
    }

    @Override
    protected SensorData measure(double t) {
        if (arFragment == null) {
            return null;
        }

        // When reached through update, wasUpdated has already seen more than five readings, so the
        // count here is not zero.
        final double avg = measurementSum / numMeasurement;
        measurementSum = 0d;
        numMeasurement = 0;

        final Vector3 pos = Vector3.add(
                arFragment.getArSceneView().getScene().getCamera().getDown().normalized().scaled(0.05f),
                arFragment.getArSceneView().getScene().getCamera().getWorldPosition()
        );
        return new SensorData(t, pos, avg);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // The reset happens before the new reading is added, so the window always holds 1 to 10
        // readings.
        if (numMeasurement == 10) {
            numMeasurement = 0;
            measurementSum = 0d;
        }
        // For TYPE_PRESSURE, values[0] is the air pressure in hPa.
        measurementSum += event.values[0];
        numMeasurement += 1;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // nothing
    }

    public static String toString(Vector3 v) {
        return String.format("%+.02f %+.02f %+.02f", v.x, v.y, v.z);
    }

    @Override
    public Map<String, String> requiredPermissions() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "Pressure";
    }

}
