/*
 * Samples the Wi-Fi signal strength of the current connection and tags it with the camera's world
 * position. It produces at most one SensorData per second. The SensorSource base calls wasUpdated
 * with the current time; when that returns true, measure records the time, reads the pose and
 * RSSI, and shows a short on-screen message.
 */
package com.galmemex.arsensor.datasource;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.MessageViewModel;
import com.galmemex.arsensor.R;

import java.util.HashMap;
import java.util.Map;

public class WifiDataSource extends SensorSource {
    private Context context;
    private ArFragment arFragment;
    private MessageViewModel messageViewModel;

    public WifiDataSource(Context context,
                          ArFragment arFragment,
                          MessageViewModel messageViewModel) {
        this.context = context;
        this.arFragment = arFragment;
        this.messageViewModel = messageViewModel;
    }

    /**
     * Time of the last measurement. Because it starts at 0, the first sample is only accepted once
     * t reaches 1.
     */
    double tLastUpdate = 0;

    @Override
    protected boolean wasUpdated(double t) {
        // map at most 1 points every second
        return (t - tLastUpdate) >= 1;
    }

    @Override
    protected SensorData measure(double t) {
        tLastUpdate = t;

        Point displaySize = new Point();
        // The ray from the screen centre starts at the camera, so its origin is the device
        // position stored with the sample.
        arFragment.getArSceneView().getDisplay().getSize(displaySize);
        Vector3 cameraWorldPos = arFragment
                .getArSceneView()
                .getScene()
                .getCamera()
                .screenPointToRay(displaySize.x/2, displaySize.y/2).getOrigin();

        int signal = wifiMeasurement(context);
        messageViewModel.setMessage("Wifi: " + signal, 1000);

        // No direction is given, so consumers that check dir for null leave their rotation
        // unchanged.
        return new SensorData(t, cameraWorldPos, signal);
    }

    private static int wifiMeasurement(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getRssi reports the strength in dBm, so stronger links give values closer to zero.
        return wifiInfo.getRssi();
    }

    @Override
    public Map<String, String> requiredPermissions() {
        return new HashMap<>();
    }

    @Override
    public String sensorDescription() {
        return context.getResources().getString(R.string.desc_sensor_wifi);
    }

    @Override
    public String toString() {
        return "Wifi";
    }
}
