/*
 * Drives the started app through its bound views under Robolectric and checks each screen rule end
 * to end: the camera permission overlay, switching sensors, pausing, the settings popup with its
 * fixed value range, recording video, recovering a lost anchor and aiming the live direction
 * marker. Views are reached by their binding tag number through view(), and permission dialogs are
 * answered with answer(). Sensor readings and AR frames are pushed with send() and frames(), so
 * each test runs its steps in the order the app would meet them.
 */
package com.galmemex.arsensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmemex.arsensor.datasource.SensorSource;
import com.galmemex.arsensor.node.MagneticSensorDataNode;
import com.galmemex.arsensor.node.RealtimeFeedbackNode;
import com.galmemex.arsensor.node.SensorDataNode;
import com.google.ar.core.Anchor;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArSensorActivityTest extends AppTestBase {

    /**
     * Camera access is not granted beforehand, so the start asks for it, and the overlay stays
     * until a later request is granted.
     */
    @Test
    public void startShowsTheControlsAndHidesThePermissionOverlayOnceGranted() {
        startApp();
        assertNotNull(arFragment.getArSceneView());
        Spinner sensors = view(binding, 6);
        // Six sensors are offered, and the magnetic field one is selected first.
        assertEquals(6, sensors.getCount());
        assertEquals(activity.getString(R.string.sensor_magnetic_field), sensors.getSelectedItem().toString());
        // The record button shows the record icon, and the play/pause button shows pause because
        // the first sensor is already running.
        assertEquals(R.drawable.ic_record, drawableRes(view(binding, 5)));
        assertEquals(R.drawable.ic_pause, drawableRes(view(binding, 8)));

        View overlay = view(binding, 1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        String reasons = ((TextView) view(binding, 2)).getText().toString();
        assertTrue(reasons, reasons.contains(activity.getString(R.string.permission_reason_camera)));
        // The start has asked for the camera already; refused, the overlay stays.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answer(PackageManager.PERMISSION_DENIED).requestedPermissions);
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // View 3 asks again; the shadow's permission set is also granted before the dialog is
        // answered, so any later check agrees with the answer.
        view(binding, 3).performClick();
        grant(Manifest.permission.CAMERA);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answer(PackageManager.PERMISSION_GRANTED).requestedPermissions);
        idle();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void choosingASensorStopsTheOldOneStartsTheChosenOneAndOpensItsSettings() {
        grant(Manifest.permission.CAMERA);
        // Added before startApp, since sources look up their sensor when the app starts.
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        startApp();
        SensorSource magnetic = model.sensors.get(0).source;
        // The source itself is the listener registered with the sensor manager.
        assertTrue(sensorManager().hasListener((android.hardware.SensorEventListener) magnetic));

        Spinner sensors = view(binding, 6);
        sensors.setSelection(1);
        // Lets the spinner's selection callback and some AR frames run.
        frames(100);

        assertSame(model.sensors.get(1), model.activeSensor());
        assertEquals(1, sensors.getSelectedItemPosition());
        // The magnetic source has unregistered from the sensor manager.
        assertFalse(sensorManager().hasListener((android.hardware.SensorEventListener) magnetic));
        // The LTE source runs: without location access its first reading fails with code -1.
        assertEquals("-1: " + activity.getString(R.string.err_lte_fetch),
                ((TextView) view(binding, 4)).getText().toString());
        // The LTE source asked for coarse location.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, view(popup, 0).getVisibility());
        assertEquals(activity.getString(R.string.sensor_lte), ((TextView) view(popup, 1)).getText().toString());
    }

    /**
     * Each click switches the active source between paused and running, shows a toast and swaps
     * the icon.
     */
    @Test
    public void playPauseButtonPausesAndResumesTheActiveSensor() {
        startApp();
        ImageButton button = view(binding, 8);

        button.performClick();
        idle();
        assertTrue(model.activeSensor().source.isPaused());
        assertEquals(activity.getString(R.string.toast_pausing_sensor), ShadowToast.getTextOfLatestToast());
        // While the source is paused the button shows the play icon.
        assertEquals(R.drawable.ic_play, drawableRes(button));

        button.performClick();
        idle();
        assertFalse(model.activeSensor().source.isPaused());
        assertEquals(activity.getString(R.string.toast_starting_sensor), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_pause, drawableRes(button));
    }

    @Test
    public void settingsPopupTogglesSwitchesTheViewAndSetsAFixedRange() {
        startApp();
        // The sensor spinner's first selection has opened the popup.
        View popupRoot = view(popup, 0);
        assertEquals(View.VISIBLE, popupRoot.getVisibility());
        // View 14 closes the popup, and view 7 of the main layout toggles it.
        view(popup, 14).performClick();
        idle();
        assertEquals(View.GONE, popupRoot.getVisibility());
        view(binding, 7).performClick();
        idle();
        assertEquals(View.VISIBLE, popupRoot.getVisibility());
        assertEquals(activity.getString(R.string.sensor_magnetic_field), ((TextView) view(popup, 1)).getText().toString());
        assertEquals(activity.getString(R.string.desc_sensor_magnetic_field), ((TextView) view(popup, 2)).getText().toString());
        assertEquals(View.VISIBLE, view(popup, 7).getVisibility());

        Spinner visualizations = view(popup, 6);
        assertEquals(2, visualizations.getCount());
        // Index 1 of the two visualizations is the magnetic data node.
        visualizations.setSelection(1);
        frames(100);
        SensorDataNode node = model.activeSensor().activeDataNode();
        assertTrue(node instanceof MagneticSensorDataNode);

        CheckBox dynamicRange = view(popup, 8);
        View fixedRange = view(popup, 9);
        assertTrue(dynamicRange.isChecked());
        assertEquals(View.GONE, fixedRange.getVisibility());
        // Unchecking dynamic range switches the node to its fixed range and shows the range bars.
        dynamicRange.performClick();
        idle();
        assertFalse(node.isDynamicValueRange());
        assertEquals(View.VISIBLE, fixedRange.getVisibility());

        // Magnetic field allows 0..400 uT over the bars' 0..1000.
        SeekBar min = view(popup, 11);
        SeekBar max = view(popup, 13);
        assertEquals(1000, min.getMax());
        // The listeners are called directly with fromUser true, as a drag would call them. Over
        // 0..400, a progress of 900 gives 900 × 400 / 1000 = 360, and 250 gives 100.
        shadowOf(max).getOnSeekBarChangeListener().onProgressChanged(max, 900, true);
        shadowOf(min).getOnSeekBarChangeListener().onProgressChanged(min, 250, true);
        idle();
        // The expected text is formatted with two decimals in the default locale.
        assertEquals(String.format("%.2f", 100.0), ((TextView) view(popup, 10)).getText().toString());
        assertEquals(String.format("%.2f", 360.0), ((TextView) view(popup, 12)).getText().toString());
        assertEquals(100.0, node.constantValueRange().min(), 1e-9);
        assertEquals(360.0, node.constantValueRange().max(), 1e-9);

        // A second click on view 7 hides the popup.
        view(binding, 7).performClick();
        idle();
        assertEquals(View.GONE, popupRoot.getVisibility());
    }

    /**
     * Storage is refused first and then granted, and a second click stops the recording.
     */
    @Test
    public void recordButtonRecordsTheArViewIntoAMovieOnceStorageIsGranted() {
        grant(Manifest.permission.CAMERA);
        startApp();
        ImageButton record = view(binding, 5);

        // The first click asks for storage; once it is refused nothing records and the icon stays.
        record.performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                answer(PackageManager.PERMISSION_DENIED).requestedPermissions);
        idle();
        assertFalse(model.recorderViewModel.isRecording());
        assertEquals(R.drawable.ic_record, drawableRes(record));

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage is already held, so this click starts recording without a dialog to answer.
        record.performClick();
        idle();
        assertTrue(model.recorderViewModel.isRecording());
        assertEquals(R.drawable.ic_stop, drawableRes(record));
        // While recording, the button is tinted with the accent colour.
        assertEquals(activity.getColor(R.color.colorAccent), record.getImageTintList().getDefaultColor());
        // The live MediaRecorder is read from the VideoRecorder so that its shadow can report the
        // settings the app gave it.
        MediaRecorder recorder = ReflectionHelpers.getField(model.recorderViewModel.videoRecorder, "recorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(MediaRecorder.VideoSource.SURFACE, shadow.getVideoSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadow.getOutputFormat());
        assertEquals(MediaRecorder.VideoEncoder.H264, shadow.getVideoEncoder());
        String movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
        // The file goes directly into the public Movies folder and gets an .mp4 name.
        assertTrue(shadow.getOutputPath(), shadow.getOutputPath().startsWith(movies + "/"));
        assertTrue(shadow.getOutputPath(), shadow.getOutputPath().endsWith(".mp4"));
        // A non-zero width makes the size checks below meaningful, since the video takes the size
        // of the view.
        assertTrue(arFragment.getArSceneView().getWidth() > 0);
        assertEquals(arFragment.getArSceneView().getWidth(), shadow.getVideoWidth());
        assertEquals(arFragment.getArSceneView().getHeight(), shadow.getVideoHeight());

        record.performClick();
        idle();
        assertFalse(model.recorderViewModel.isRecording());
        // Stopping releases the recorder, and the icon and primary tint come back.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals(R.drawable.ic_record, drawableRes(record));
        assertEquals(activity.getColor(R.color.colorPrimary), record.getImageTintList().getDefaultColor());
    }

    /**
     * Losing tracking shows a warning toast, clears the active source's data and nodes, and
     * anchors the same AnchorNode again.
     */
    @Test
    public void lostAnchorWarnsClearsTheDataAndMakesANewAnchor() {
        grant(Manifest.permission.CAMERA);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        startApp();
        // Turning the camera lets the reading through, and the frames deliver it.
        moveCamera(0, 0, 0);
        send(magnetometer, 30, 0, 0);
        frames(50);
        SensorSource source = model.activeSensor().source;
        assertNotNull(source.getLastSensorData());
        AnchorNode anchorNode = ReflectionHelpers.getField(model, "rootAnchorNode");
        // After the frames, the root AnchorNode holds a tracking anchor.
        assertTrue(anchorNode.isTracking());

        ((Anchor) ReflectionHelpers.getField(anchorNode, "anchor")).detach();
        // The frames after the detach let the app notice that the anchor is lost.
        frames(50);

        assertEquals(activity.getString(R.string.warn_anchor_lost), ShadowToast.getTextOfLatestToast());
        assertNull(source.getLastSensorData());
        assertTrue(model.activeSensor().activeDataNode().getChildren().isEmpty());
        // The same node object is kept and is tracking again, so it was given a new anchor.
        assertSame(anchorNode, ReflectionHelpers.getField(model, "rootAnchorNode"));
        assertTrue(anchorNode.isTracking());
    }

    /**
     * Checks the RealtimeFeedbackNode added at launch: its first child sits 0.1 along the ray
     * through the screen centre and faces along the field, turned into world space.
     */
    @Test
    public void liveDirectionMarkerStaysInFrontOfTheCameraTurnedToTheField() {
        grant(Manifest.permission.CAMERA);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        startApp();
        moveCamera(0.1f, 0.2f, 0.3f);
        send(magnetometer, 0, 30, -40);
        frames(50);

        RealtimeFeedbackNode feedback = null;
        // The feedback node is found among the scene's children by its type.
        for (Node child : arFragment.getArSceneView().getScene().getChildren()) {
            if (child instanceof RealtimeFeedbackNode) {
                feedback = (RealtimeFeedbackNode) child;
            }
        }
        assertNotNull(feedback);
        Node marker = feedback.getChildren().get(0);
        Point display = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(display);
        // The ray goes through the centre of the display and is scaled to 0.1 from the camera.
        Vector3 ahead = camera().screenPointToRay(display.x / 2, display.y / 2).getDirection().scaled(0.1f);
        assertVectorEquals(Vector3.add(camera().getWorldPosition(), ahead), marker.getWorldPosition());
        // The marker's forward axis points along the field, turned from the phone into the world.
        Vector3 field = Quaternion.rotateVector(camera().getWorldRotation(), new Vector3(0, 30, -40).normalized());
        // Sceneform's forward direction is -z, so the marker's local -z is turned into world space
        // and compared with the field.
        assertVectorEquals(field, Quaternion.rotateVector(marker.getWorldRotation(), new Vector3(0, 0, -1)));
    }

    /**
     * Compares each component within 1e-4 to allow for float rounding in the rotations.
     */
    private static void assertVectorEquals(Vector3 expected, Vector3 actual) {
        assertEquals(expected.x, actual.x, 1e-4);
        assertEquals(expected.y, actual.y, 1e-4);
        assertEquals(expected.z, actual.z, 1e-4);
    }
}
