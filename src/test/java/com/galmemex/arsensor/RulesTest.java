/*
 * Checks the app's rules one at a time on a started app. The rules covered are how a sensor source
 * starts, pauses, stops and replays or clears its listeners; how data nodes space, colour and
 * scale their points; how the popup's seek bars map onto a node's range; how permissions are asked
 * in turn; how long messages stay; and how value ranges and flow speed map. Data nodes are fed
 * directly through feed() rather than by sensors, and their points are read back as the children
 * of each node's first child.
 */
package com.galmemex.arsensor;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.SeekBar;

import com.galmemex.arsensor.datasource.SensorData;
import com.galmemex.arsensor.datasource.SensorSource;
import com.galmemex.arsensor.datasource.SensorSourceListener;
import com.galmemex.arsensor.node.NodeRenderingSettings;
import com.galmemex.arsensor.node.PointSensorDataNode;
import com.galmemex.arsensor.node.SensorDataNode;
import com.galmemex.arsensor.valuerange.ValueRange;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestBase {
    // Colours of hue 240 deg x (1 - c) on the red (weak) -> green (strong) scale, c from 1 to 1/3.
    private static final float[] RED = {1, 0, 0};       // c = 1, hue 0
    /**
     * Hue 80 lies between 60 and 120, so red drops to 1 - 20/60 = 2/3 while green stays full.
     */
    private static final float[] MID = {2 / 3f, 1, 0};  // c = 2/3, hue 80
    /**
     * Hue 160 lies between 120 and 180, so green stays full and blue rises to 40/60 = 2/3.
     */
    private static final float[] GREEN = {0, 1, 2 / 3f}; // c = 1/3, hue 160

    /** Writes "t " for each reading and "C " for each clear. */
    private static class Log implements SensorSourceListener {
        final StringBuilder s = new StringBuilder();

        public void notifyNewSensorData(SensorSource src, SensorData d) {
            // Each reading is written as its t cut to an int, so update(n) shows up as n.
            s.append((int) d.t).append(' ');
        }

        public void notifyClearSensorData(SensorSource src) {
            s.append("C ");
        }
    }

    private void startWithCamera() {
        grant(CAMERA);
        startApp();
        frames(100); // a tracking frame anchors the data nodes under the scene
    }

    /** A reading at (x, 0, 0); the direction is for the magnetic nodes, which turn their points to it. */
    private static void feed(SensorDataNode n, double x, double val) {
        // No source is passed; the node is driven directly.
        n.notifyNewSensorData(null, new SensorData(0, new Vector3((float) x, 0, 0), new Quaternion(), val));
    }

    private static List<Node> points(SensorDataNode n) {
        // The points hang under the node's first child, in the order they were added.
        return n.getChildren().get(0).getChildren();
    }

    private static void assertColors(SensorDataNode n, float[]... want) {
        assertEquals(want.length, points(n).size());
        for (int i = 0; i < want.length; i++) {
            // The colour comes from the material of each point's renderable and is compared within
            // 0.01.
            Color c = points(n).get(i).getRenderable().getMaterial().getColor();
            assertArrayEquals("point " + i, want[i], new float[]{c.r, c.g, c.b}, 0.01f);
        }
    }

    /**
     * The Wifi source at index 3 is driven by hand; update(n) measures only while the source is
     * started and not paused.
     */
    @Test
    public void sourceMeasuresOnlyWhileRunningAndReplaysOrClearsItsListeners() {
        startWithCamera();
        SensorSource wifi = model.sensors.get(3).source;
        Log a = new Log();
        Log b = new Log();
        wifi.addListener(a);
        wifi.update(1);
        // Before start nothing is measured.
        assertNull(wifi.getLastSensorData());
        wifi.start();
        wifi.update(1);
        wifi.pause();
        // While paused, the reading of 2 is dropped.
        wifi.update(2);
        assertEquals("1 ", a.s.toString());
        wifi.restart(); // still running while paused, so this clears and resumes
        assertFalse(wifi.isPaused());
        assertNull(wifi.getLastSensorData());
        wifi.update(2);
        wifi.update(3);
        // The restart shows up as a clear before the new readings.
        assertEquals("1 C 2 3 ", a.s.toString());
        wifi.addListener(b);
        // A new listener is sent the readings kept since the last clear as soon as it is added.
        assertEquals("2 3 ", b.s.toString());
        wifi.removeListener(b);
        wifi.update(4);
        // Removing b sent it a clear, and the reading of 4 did not reach it.
        assertEquals("2 3 C ", b.s.toString());
        // Stopping clears the data, which a sees as C, and the update after it is ignored.
        wifi.stop();
        wifi.update(5);
        assertNull(wifi.getLastSensorData());
        wifi.restart(); // a stopped source just starts
        wifi.update(5);
        assertEquals("1 C 2 3 4 C 5 ", a.s.toString());
    }

    /**
     * Checks the Wifi node's constant range taken from its allowed bounds, its 2 mm spacing, the
     * colours its dynamic range gives, and how the magnetic point scale follows the normalized
     * value.
     */
    @Test
    public void dataNodeSpacingAndValueRangesSetItsColours() {
        startWithCamera();
        SensorDataNode wifi = model.sensors.get(3).activeDataNode();
        // allowed -120..-40: centre -80, a third of the span 80/3 either side
        assertEquals(-80 - 80 / 3.0, wifi.constantValueRange().min(), 1e-6);
        assertEquals(-80 + 80 / 3.0, wifi.constantValueRange().max(), 1e-6);

        // With a single reading the dynamic range is -80..-80, which normalizes to 0.5 and gives
        // MID.
        feed(wifi, 0, -80);
        assertColors(wifi, MID);
        feed(wifi, 0.001, -120); // closer than 2 mm: dropped, range stays -80..-80
        feed(wifi, 0.01, -60);
        feed(wifi, 0.02, -70);
        // The dynamic range is now -80..-60: -80 is 0 and RED, -60 is 1 and GREEN, and -70 is 0.5
        // and MID.
        assertColors(wifi, RED, GREEN, MID);
        wifi.setBoostedMode(true); // not enabled for Wifi
        assertFalse(wifi.isBoostedMode());
        // This point is 1 mm from the last one, so it is dropped and the count stays 3.
        feed(wifi, 0.021, -70);
        assertEquals(3, points(wifi).size());

        // While the dynamic range is on, a new constant range leaves the colours as they were.
        wifi.setConstantValueRange(ValueRange.range(-75, -65));
        assertColors(wifi, RED, GREEN, MID);
        wifi.setDynamicValueRange(true);
        wifi.setDynamicValueRange(false); // keeps the dynamic range -80..-60
        assertEquals(-80, wifi.constantValueRange().min(), 0);
        assertEquals(-60, wifi.constantValueRange().max(), 0);
        // -50 normalizes to 1.5 over -80..-60 and gets the same colour as 1, GREEN.
        feed(wifi, 0.03, -50);
        assertColors(wifi, RED, GREEN, MID, GREEN);

        SensorDataNode iron = model.sensors.get(0).dataNodes().get(1); // scaled by sqrt(normalized)
        feed(iron, 0, 50);
        // One reading gives the middle value 0.5, so the scale is sqrt(0.5).
        assertEquals((float) Math.sqrt(0.5), points(iron).get(0).getLocalScale().x, 1e-6);
        feed(iron, 0.01, 100);
        // Over 50..100 the first point falls to 0 and the new one reaches 1.
        assertEquals(0, points(iron).get(0).getLocalScale().x, 1e-6);
        assertEquals(1, points(iron).get(1).getLocalScale().x, 1e-6);
    }

    /**
     * Drives the popup view model's bar callbacks over the magnetic range 0..400, then over a node
     * whose allowed range runs from 400 down to 0.
     */
    @Test
    public void seekBarsMapOntoTheAllowedRangeAndKeepMinAndMaxInOrder() {
        startApp();
        SettingsPopupViewModel vm = model.settingsPopupViewModel;
        SeekBar bar = view(popup, 11);
        vm.onMaxValueChanged(bar, 1000, true);
        vm.onMinValueChanged(bar, 400, true); // magnetic 0..400
        // Max 1000 gives 400, and min 400 gives 400 × 400 / 1000 = 160.
        assertEquals(160, vm.minValue(), 1e-9);
        assertEquals(400, vm.maxValue(), 1e-9);
        vm.onMinValueChanged(bar, 900, false);
        vm.onMaxValueChanged(bar, 0, false);
        // Moves with fromUser false change nothing.
        assertEquals(160, vm.minValue(), 1e-9);
        vm.onMaxValueChanged(bar, 250, true);
        // Max 250 gives 100, which is below the min of 160, so the min is pulled down to 100.
        assertEquals(100, vm.minValue(), 1e-9);
        assertEquals(100, vm.maxValue(), 1e-9);
        vm.onMinValueChanged(bar, 500, true);
        // Min 500 gives 200, which is above the max of 100, so the max is pushed up to 200.
        assertEquals(200, vm.maxValue(), 1e-9);
        idle();
        // After idle the max bar shows 200 mapped back: 200 × 1000 / 400 = 500.
        assertEquals(500, ((SeekBar) view(popup, 13)).getProgress());
        assertEquals("200.00", vm.minValueText());

        model.activeSensor().activeDataNode().setConstantValueRange(ValueRange.range(160.24, 300));
        // 160.24 × 1000 / 400 = 400.6, and the progress is a whole number; 300 gives 300 × 1000 /
        // 400 = 750.
        assertEquals(400, vm.getMinValueProgress()); // 400.6 truncated
        assertEquals(750, vm.getMaxValueProgress());

        SensorDataNode reversed = new PointSensorDataNode("reversed", activity, arFragment,
                ReflectionHelpers.getField(model, "materialCache"), null,
                NodeRenderingSettings.builder().setAllowedMinV(400).setAllowedMaxV(0).build());
        // Activating this node points the bars at its reversed allowed range.
        model.activeSensor().activateDataNode(reversed);
        // centre 200, span -400: range 333.3..66.7
        vm.onMinValueChanged(bar, 900, true); // 40, held at the max 66.7
        assertEquals(200 - 400 / 3.0, vm.minValue(), 1e-6);
        assertEquals(200 - 400 / 3.0, vm.maxValue(), 1e-6);
        // 100 gives 400 - 40 = 360, which lies on the allowed side of the max 66.7 in this
        // reversed range, so it is kept.
        vm.onMinValueChanged(bar, 100, true);
        assertEquals(360, vm.minValue(), 1e-9);
        vm.onMaxValueChanged(bar, 0, true); // 400, held at the min 360
        assertEquals(360, vm.maxValue(), 1e-9);
    }

    /**
     * Several permissions are asked in order, each after the previous one is granted; the first
     * refusal runs the failure callback and skips the rest.
     */
    @Test
    public void permissionsAreAskedOneByOneUntilTheFirstDenial() {
        grant(CAMERA); // the start asks for nothing more
        startApp();
        PermissionManager pm = ReflectionHelpers.getField(activity, "permissionManager");
        StringBuilder out = new StringBuilder();
        pm.requestPermissions(new String[]{RECORD_AUDIO, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE},
                () -> out.append("ok "), () -> out.append("fail "));
        // A result passed directly to the activity, outside the dialog, runs neither callback.
        activity.onRequestPermissionsResult(1, new String[]{RECORD_AUDIO}, new int[]{PERMISSION_GRANTED});
        assertEquals("", out.toString());
        grant(RECORD_AUDIO);
        // Granting audio moves the request on to location.
        assertArrayEquals(new String[]{RECORD_AUDIO}, answer(PERMISSION_GRANTED).requestedPermissions);
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION}, answer(PERMISSION_DENIED).requestedPermissions);
        assertEquals("fail ", out.toString());
        // Location was refused, so storage is never asked.
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // storage never asked

        // Both permissions are already held, so the success callback runs at once and no dialog
        // opens.
        pm.requestPermissions(new String[]{CAMERA, RECORD_AUDIO}, () -> out.append("ok "), null);
        assertEquals("fail ok ", out.toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Errors carry their code as a prefix. A message with a time clears itself exactly then, and
     * an earlier message's timer does not clear a newer one.
     */
    @Test
    public void messagesCarryTheirCodeAndClearOnlyAfterTheirOwnTime() {
        startApp();
        MessageViewModel m = model.messageViewModel;
        m.setError(-3, "boom");
        assertEquals("-3: boom", m.getCurrentMessage());
        assertTrue(m.isError());
        m.setMessage("Wifi: -55", 1000);
        assertFalse(m.isError());
        frames(999);
        assertEquals("Wifi: -55", m.getCurrentMessage());
        frames(1);
        // The message is cleared at exactly 1000 ms.
        assertEquals("", m.getCurrentMessage());

        m.setError(2, "old", 500);
        frames(300);
        m.setMessage("new", 1000);
        frames(300); // past the old message's 500 ms
        assertEquals("new", m.getCurrentMessage());
        frames(700);
        // The message is cleared 1000 ms after the new one was set, 1300 ms in all.
        assertEquals("", m.getCurrentMessage());
    }

    /**
     * normalize maps the minimum to 0 and the maximum to 1 without clamping, and a constant range
     * gives 0.5 for any value.
     */
    @Test
    public void valueRangesAndFlowSpeedMapLinearly() {
        // The width is 20: -50 is 30 above -80, so 30 / 20 = 1.5; -90 gives -10 / 20 = -0.5.
        assertEquals(1.5, ValueRange.range(-80, -60).normalize(-50), 1e-9);
        assertEquals(-0.5, ValueRange.range(-80, -60).normalize(-90), 1e-9);
        assertEquals(0.5, ValueRange.constant(-70).normalize(-10), 1e-9);

        startWithCamera();
        SensorDataNode flow = model.sensors.get(0).activeDataNode();
        feed(flow, 0, 50); // first reading: the middle, 0.5 -> 750 ms
        flow.setConstantValueRange(ValueRange.range(0, 100));
        feed(flow, 0.01, 300); // normalized 3, clamped to the fast end 500 ms
        // The first point keeps the duration it got from its own reading, even though the range
        // changed afterwards.
        assertEquals(750, flowDuration(points(flow).get(0)));
        assertEquals(500, flowDuration(points(flow).get(1)));
    }

    /** The duration of the running animator that moves the point's sphere. */
    private static long flowDuration(Node point) {
        Node sphere = point.getChildren().get(0);
        // Reads the running animations from the framework's AnimationHandler list by reflection.
        AnimationHandler handler = ReflectionHelpers.callStaticMethod(AnimationHandler.class, "getInstance");
        List<?> running = ReflectionHelpers.getField(handler, "mAnimationCallbacks");
        for (Object o : running) {
            // The flow animator is the one whose target is the point's sphere.
            if (o instanceof ObjectAnimator && ((ObjectAnimator) o).getTarget() == sphere) {
                return ((ObjectAnimator) o).getDuration();
            }
        }
        throw new AssertionError("no flow animation");
    }
}
