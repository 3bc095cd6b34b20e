/*
 * Runs each sensor source of the app end to end under Robolectric. A test feeds readings through a
 * fake sensor, a shadowed system service or the source's listeners, picks the sensor in the
 * spinner, advances time with frames(), and checks the status text and the nodes placed in the AR
 * scene. The helpers rely on an order: start() grants permissions and launches the app before
 * select() or any reading, and it pauses vsync so time moves only in frames(). points() reads the
 * children of the first node under the active data node, so its size is the number of placed
 * points.
 */
package com.galmemex.arsensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.hardware.Sensor;
import android.media.AudioRecord;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmemex.arsensor.datasource.SensorData;
import com.galmemex.arsensor.datasource.SensorSource;
import com.galmemex.arsensor.datasource.SensorSourceListener;
import com.galmemex.arsensor.node.MagnetPointNode;
import com.galmemex.arsensor.node.SensorDataNode;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorSourcesTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void magneticFieldDropsParticlesThenMagnetsAndBoostedModeLowersTheSpacing() {
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        start();
        List<Vector3> expected = new ArrayList<>();
        // Three samples are taken at x = 0, 0.01 and 0.02. Each is expected 0.05 below the camera:
        // the camera's down vector scaled by 0.05, plus its world position.
        for (int i = 0; i < 3; i++) {
            magnetic(magnetometer, 0.01f * i);
            expected.add(Vector3.add(camera().getDown().scaled(0.05f), camera().getWorldPosition()));
        }
        // The reading 30, 40, 0 has magnitude sqrt(900 + 1600) = 50, shown with two decimals.
        assertEquals("50.00uT", message());
        frames(1000);
        assertEquals("", message());
        SensorDataNode particles = model.activeSensor().activeDataNode();
        // The particle data node sits two levels below an AnchorNode in the scene graph.
        assertTrue(((Node) particles.getParent()).getParent() instanceof AnchorNode);
        assertAt(expected);

        // Item 1 of the spinner at popup index 6 switches to magnet points. The particles go, and
        // the same three positions come back as MagnetPointNode children.
        choose(view(popup, 6), 1);
        frames(200);
        assertTrue(particles.getChildren().isEmpty());
        assertTrue(points().get(0) instanceof MagnetPointNode);
        assertAt(expected);

        // In the default mode, a step of 0.001 past the last point at x = 0.02 is too close, so
        // the count stays at 3.
        magnetic(magnetometer, 0.021f);
        assertEquals(3, points().size());
        // The button at popup index 7 turns on the boosted mode. After it, the steps to 0.022,
        // 0.023 and 0.024 each add a point: 3 + 3 = 6.
        view(popup, 7).performClick();
        for (int i = 2; i <= 4; i++) {
            magnetic(magnetometer, 0.02f + 0.001f * i);
        }
        assertEquals(6, points().size());
    }

    @Test
    public void magneticSamplesWithoutADirectionStillGetNodes() {
        start();
        SensorSource source = model.sensors.get(0).source;
        SensorData sample = new SensorData(1, new Vector3(0.1f, 0, 0), 50);
        for (SensorDataNode node : model.sensors.get(0).dataNodes) {
            assertEquals(0, Vector3.subtract(sample.pos, node.createNode(sample).getWorldPosition()).length(), 1e-6);
        }
        // The sample goes straight to the source's listeners, read from its listeners field, so no
        // hardware sensor is involved. Exactly one point must appear.
        List<SensorSourceListener> listeners = ReflectionHelpers.getField(source, "listeners");
        for (SensorSourceListener listener : listeners) {
            listener.notifyNewSensorData(source, sample);
        }
        assertEquals(1, points().size());
    }

    @Test
    public void lteShowsTheStrongestRegisteredCellOrAnError() {
        start();
        select(1);
        String err = activity.getString(R.string.err_lte_fetch);
        // Without location permission, the status shows code -1 followed by the fetch error text.
        assertEquals("-1: " + err, message());

        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setAllCellInfo(Collections.singletonList(lte(false, -60)));
        frames(50);
        // A single cell that is not registered gives code -3 and places nothing.
        assertEquals("-3: " + err, message());
        assertEquals(0, points().size());

        // Of the registered cells at -95 and -87, the stronger one (-87) is shown and stored. The
        // unregistered -60 cell is skipped even though it is stronger still.
        shadowOf(telephony).setAllCellInfo(Arrays.asList(lte(false, -60), lte(true, -95), lte(true, -87)));
        frames(50);
        assertEquals("LTE signal: -87", message());
        assertEquals(1, points().size());
        assertEquals(-87, model.activeSensor().source.getLastSensorData().val, 0);
    }

    @Test
    public void bluetoothFollowsTheFirstDeviceThenTheOneChosenInThePopup() {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        start(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        select(2);
        // This is the callback the app registered with the shadowed LE scanner. Calling it
        // delivers scan results directly.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        String a = "00:11:22:33:44:55";
        String b = "00:11:22:33:44:66";
        advertise(scan, adapter, a, -60);
        frames(50);
        advertise(scan, adapter, b, -70);
        frames(50);
        // Device a, heard first at -60, is the one followed. Device b at -70 places nothing, yet
        // both devices appear in the device spinner.
        assertEquals("Bluetooth: -60", message());
        assertEquals(1, points().size());
        Spinner devices = view(popup, 4);
        assertEquals(2, devices.getCount());
        assertTrue(devices.getSelectedItem().toString().startsWith(a));

        // Choosing b clears the points. Once the camera moves, b's -75 is placed and a's stronger
        // -50 is ignored.
        choose(devices, 1);
        assertEquals(0, points().size());
        moveCamera(0.01f, 0, 0);
        advertise(scan, adapter, b, -75);
        advertise(scan, adapter, a, -50);
        frames(50);
        assertEquals("Bluetooth: -75", message());
        assertEquals(1, points().size());
        assertEquals(-75, model.activeSensor().source.getLastSensorData().val, 0);
    }

    @Test
    public void wifiMapsTheConnectionRssiOncePerSecondOfArTime() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        start();
        select(3);
        // Fourteen 250 ms steps make 3.5 s of frames, with the camera 0.01 further along x each
        // time. One point per second gives 3 points.
        for (int i = 1; i <= 14; i++) {
            moveCamera(0.01f * i, 0, 0);
            frames(250);
        }
        assertEquals("Wifi: -55", message());
        assertEquals(3, points().size());
    }

    @Test
    public void audioMapsTheLevelOfTheSamplesOnlyWithRecordAudio() {
        short amplitude = 16384;
        // Every read fills the buffer with alternating +16384 and -16384, a square wave at half of
        // full scale.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                return size;
            }
        });
        start();
        select(4);
        moveCamera(0.01f, 0, 0);
        frames(100);
        // Without RECORD_AUDIO, no AudioRecord is created, so nothing is placed.
        assertNull(ReflectionHelpers.getField(model.activeSensor().source, "recorder"));
        assertEquals(0, points().size());

        grant(Manifest.permission.RECORD_AUDIO);
        // The spinner already holds position 4, so selecting it again would not fire. The listener
        // is called directly to restart the source now that the permission is held.
        model.onItemSelectedNumber(view(binding, 6), null, 4, 4);
        AudioRecord recorder = ReflectionHelpers.getField(model.activeSensor().source, "recorder");
        // Calling the recorder's position listener by hand runs one read of the samples set up
        // above.
        AudioRecord.OnRecordPositionUpdateListener listener = ReflectionHelpers.getField(recorder, "mPositionListener");
        listener.onPeriodicNotification(recorder);
        frames(50);
        // A square wave of amplitude A has power A^2: 0.6 + 10 log10(A^2 / 32768^2) dB.
        assertEquals(String.format("%.1fdB", 0.6 + 20 * Math.log10(amplitude / 32768.0)), message());
        assertEquals(1, points().size());

        select(0);
        // Leaving audio for sensor 0 releases the recorder, which puts it in STATE_UNINITIALIZED.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());
    }

    @Test
    public void pressureAveragesSixOrMoreReadingsIntoOnePoint() {
        Sensor barometer = addSensor(Sensor.TYPE_PRESSURE);
        start();
        select(5);
        // No point may appear before the sixth reading. Readings 1000 to 1005 sum to 6015, and
        // 6015 / 6 = 1002.5.
        for (int i = 0; i < 6; i++) {
            frames(50);
            assertEquals(0, points().size());
            send(barometer, 1000f + i);
        }
        frames(50);
        assertEquals(1, points().size());
        assertEquals(1002.5, model.activeSensor().source.getLastSensorData().val, 1e-9);
    }

    /**
     * Starts the app with CAMERA and the given permissions, then pauses Robolectric's vsync so the
     * clock only moves with frames() (endless particle animations would otherwise run it on).
     */
    private void start(String... permissions) {
        grant(Manifest.permission.CAMERA);
        grant(permissions);
        startApp();
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The tests use 1 for LTE, 2 for Bluetooth, 3 for Wifi, 4 for audio and 5 for pressure. Index
     * 0 is the magnetic field, which is active right after start.
     */
    private void select(int sensor) {
        choose(view(binding, 6), sensor);
    }

    /** Picks an item as the user does; the layout pass that reports it runs on the next frame. */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        frames(50);
    }

    /** Moves the camera along x and sends a 50 uT reading. */
    private void magnetic(Sensor magnetometer, float x) {
        moveCamera(x, 0, 0);
        send(magnetometer, 30f, 40f, 0f);
        frames(50);
    }

    private static void advertise(ScanCallback scan, BluetoothAdapter adapter, String address, int rssi) {
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(adapter.getRemoteDevice(address), null, rssi, 0));
    }

    private static CellInfo lte(boolean registered, int dbm) {
        // CellSignalStrengthLte.getDbm() gives the RSRP.
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(dbm).build()).build();
    }

    private String message() {
        return ((TextView) view(binding, 4)).getText().toString();
    }

    /** The points of the active data node: the children of its container node. */
    private List<Node> points() {
        List<Node> container = model.activeSensor().activeDataNode().getChildren();
        // An active data node with no container yet gives an empty list instead of failing on
        // get(0).
        return container.isEmpty() ? Collections.emptyList() : container.get(0).getChildren();
    }

    private void assertAt(List<Vector3> expected) {
        assertEquals(expected.size(), points().size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(0, Vector3.subtract(expected.get(i), points().get(i).getWorldPosition()).length(), 1e-5);
        }
    }
}
