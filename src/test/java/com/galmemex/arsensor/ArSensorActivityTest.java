package com.galmemex.arsensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ArSensorActivityTest extends AppTestBase {

    @Test
    public void startShowsTheControlsAndHidesThePermissionOverlayOnceGranted() {
        startApp();
        assertNotNull(arFragment.getArSceneView());
        Spinner sensors = view(binding, 6);
        assertEquals(6, sensors.getCount());
        assertEquals(activity.getString(R.string.sensor_magnetic_field), sensors.getSelectedItem().toString());
        assertEquals(R.drawable.ic_record, drawableRes(view(binding, 5)));
        assertEquals(R.drawable.ic_pause, drawableRes(view(binding, 8)));

        View overlay = view(binding, 1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        String reasons = ((TextView) view(binding, 2)).getText().toString();
        assertTrue(reasons, reasons.contains(activity.getString(R.string.permission_reason_camera)));

        view(binding, 3).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        grant(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
