package com.galmemex.arsensor.util;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.google.ar.sceneform.ArSceneView;
import com.galmemex.arsensor.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records what the ArSceneView shows into an MPEG-4 file under the public Movies folder, by
 * mirroring the view onto the surface of a MediaRecorder.
 */
public class VideoRecorder {
    private static final String TAG = "VideoRecorder";
    private static final int FRAME_RATE = 30;
    /**
     * 10 Mbit/s.
     */
    private static final int BIT_RATE = 10_000_000;

    private final Activity activity;
    private final PermissionManager permissionManager;
    private final ArSceneView arSceneView;
    private final Runnable onStateChanged;

    /**
     * Both are null while idle and set while recording.
     */
    private MediaRecorder recorder = null;
    private Surface surface = null;

    /**
     * onStateChanged runs each time recording starts or stops.
     */
    public VideoRecorder(Activity activity, PermissionManager permissionManager, ArSceneView arSceneView, Runnable onStateChanged) {
        this.activity = activity;
        this.permissionManager = permissionManager;
        this.arSceneView = arSceneView;
        this.onStateChanged = onStateChanged;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Stops a running recording, otherwise starts one. Starting first asks for storage
     * permission, so it may begin only after toggleRecord() has returned, or never if refused.
     */
    public void toggleRecord() {
        if (isRecording()) {
            stopRecording();
        } else {
            // startRecording runs only on grant; a refusal leaves the recorder idle.
            permissionManager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this::startRecording);
        }
    }

    /**
     * Runs only once storage permission is held.
     */
    private void startRecording() {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        directory.mkdirs();
        // Locale.US keeps the digits in the file name ASCII whatever the device locale.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(directory, "arsensor_" + timestamp + ".mp4");

        // The video has the size of the view, so the mirrored frames fill it exactly.
        int width = arSceneView.getWidth();
        int height = arSceneView.getHeight();

        // The Context constructor exists from Android 12 (S); older versions only have the
        // no-argument one.
        MediaRecorder mediaRecorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new MediaRecorder(activity)
                : new MediaRecorder();
        // MediaRecorder requires this order: source before output format, format before file and
        // encoder, and all of them before prepare().
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(FRAME_RATE);
        mediaRecorder.setVideoEncodingBitRate(BIT_RATE);

        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            // Stays idle, so no state change is reported.
            Log.e(TAG, "Could not prepare recording to " + file, e);
            // Frees the native recorder; recorder and surface stay null, so isRecording() stays
            // false.
            mediaRecorder.release();
            return;
        }
        mediaRecorder.start();

        // A SURFACE source only has its surface after prepare().
        surface = mediaRecorder.getSurface();
        arSceneView.startMirroringToSurface(surface, 0, 0, width, height);
        // Set last, so isRecording() turns true only once mirroring runs.
        recorder = mediaRecorder;
        Log.i(TAG, "Recording to " + file);
        onStateChanged.run();
    }

    private void stopRecording() {
        // Mirroring stops first, so no frame is drawn to the surface of a stopped recorder.
        arSceneView.stopMirroringToSurface(surface);
        recorder.stop();
        recorder.release();
        // Clearing both returns to the idle state that isRecording() reports.
        recorder = null;
        surface = null;
        onStateChanged.run();
    }
}
