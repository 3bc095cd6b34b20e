/*
 * Turns Bluetooth LE scan results into signal-strength samples for one selected device at a time.
 * The scan callback records each new advertiser address and reports the change through
 * devicesChangedCallback. It auto-selects the first device seen and keeps only the latest result
 * from the selected device. measure takes that stored result and clears it, so each result feeds
 * at most one SensorData at the camera position, and wasUpdated is true only while a result waits.
 * Selecting another device drops any pending result and restarts the base source, which clears
 * logged data.
 */
package com.galmemex.arsensor.datasource;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.util.Log;

import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.MessageViewModel;
import com.galmemex.arsensor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BluetoothDataSource extends SensorSource {

    private Context context;
    private ArFragment arFragment;
    private MessageViewModel messageViewModel;


    public static class BluetoothDevice {
        public final String address;
        public final String name;

        public BluetoothDevice(String address, String name) {
            this.address = address;
            this.name = name;
        }

        @Override
        public String toString() {
            return String.format("%s(%s)", address, name);
        }
    }

    private BluetoothDevice activeDevice;
    /**
     * The map is keyed by address, so each device is added only once; orderedDevices holds the
     * same devices in discovery order.
     */
    private TreeMap<String, BluetoothDevice> seenDevices = new TreeMap<>();
    private List<BluetoothDevice> orderedDevices = new ArrayList<>();
    private ScanCallback callback;

    private ScanResult lastMeasurement = null;

    public BluetoothDataSource(Activity activity, ArFragment arFragment, MessageViewModel messageViewModel, Runnable devicesChangedCallback) {
        this.context = activity;
        this.arFragment = arFragment;
        this.messageViewModel = messageViewModel;
        this.devicesChangedCallback = devicesChangedCallback;

        callback = new ScanCallback() {

            Map<String, Long> lastSeenForDevice = new HashMap<>();

            public void onScanResult(int callbackType, ScanResult result) {
                final String address = result.getDevice().getAddress();
                // On the first sighting of an address the device is added, and if nothing is
                // selected yet it is selected, which calls restart.
                if (!seenDevices.containsKey(address)) {
                    BluetoothDevice dev = addDevice(address, result.getDevice().getName());
                    if (activeDevice == null) {
                        selectDevice(dev);
                    }
                }
                // Results from devices other than the selected one are ignored. A newer result
                // from the selected device overwrites any result that measure has not taken yet.
                if (!activeDevice.address.equals(address)) {
                    return;
                }
                messageViewModel.setMessage("Bluetooth: " + result.getRssi(), 1000);
                lastMeasurement = result;
            }

            public void onScanFailed(int errorCode) {
            }

            public void onBatchScanResults(List<ScanResult> results) {
            }
        };
    }

    private Runnable devicesChangedCallback;

    /**
     * Both collections are filled before the callback runs, so code reading devices() from the
     * callback already sees the new device.
     */
    private BluetoothDevice addDevice(String address, String name) {
        BluetoothDevice dev = new BluetoothDevice(address, name);
        orderedDevices.add(dev);
        seenDevices.put(dev.address, dev);
        devicesChangedCallback.run();
        return dev;
    }

    /**
     * This returns the live list, so callers see devices added later.
     */
    public List<BluetoothDevice> devices() {
        return orderedDevices;
    }

    public BluetoothDevice activeDevice() {
        return activeDevice;
    }

    /**
     * Clearing lastMeasurement here keeps a reading from the previous device out of the new
     * device's data.
     */
    public void selectDevice(BluetoothDevice dev) {
        activeDevice = dev;
        lastMeasurement = null;
        super.restart();
    }


    @Override
    protected void onStart() {
        // An empty filter list lets results from any advertiser reach the callback.
        List<ScanFilter> filters = new ArrayList<ScanFilter>();

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setNumOfMatches(ScanSettings.MATCH_NUM_FEW_ADVERTISEMENT)
                .build();
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothLeScanner scan = mBluetoothManager.getAdapter().getBluetoothLeScanner();
        if (scan != null) {
            scan.startScan(filters, settings, callback);
        }
    }

    @Override
    protected void onStop() {
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothLeScanner scan = mBluetoothManager.getAdapter().getBluetoothLeScanner();
        if (scan != null) {
            scan.stopScan(callback);
        } else {
            Log.e("ArSensor", "Missing BLE Scanner");
        }

    }

    @Override
    protected boolean wasUpdated(double t) {
        return lastMeasurement != null;
    }

    @Override
    protected SensorData measure(double t) {
        // The result is read and then cleared, so the same scan result is never reported twice.
        ScanResult result = lastMeasurement;
        lastMeasurement = null;
        if (result == null) {
            return null;
        }
        return new SensorData(t, arFragment.getArSceneView().getScene().getCamera().getWorldPosition(), result.getRssi());
    }

    @Override
    public Map<String, String> requiredPermissions() {
        Map<String, String> m = new HashMap<>();
        // All three permissions share one explanation string.
        m.put(Manifest.permission.BLUETOOTH, context.getResources().getString(R.string.permission_reason_bluetooth));
        m.put(Manifest.permission.ACCESS_COARSE_LOCATION, context.getResources().getString(R.string.permission_reason_bluetooth));
        m.put(Manifest.permission.BLUETOOTH_ADMIN, context.getResources().getString(R.string.permission_reason_bluetooth));
        return m;
    }

    @Override
    public String sensorDescription() {
        return context.getResources().getString(R.string.desc_sensor_bluetooth);
    }

    @Override
    public String toString() {
        return "Bluetooth LE";
    }
}
