/*
 * Measures microphone loudness in decibels relative to 16-bit full scale and reports it at a point
 * just below the AR camera. onStart opens a mono 16-bit recorder and asks for a periodic callback
 * each frame. Each callback reads one frame, converts it with calculatePowerDb and stores the
 * level and the time in fields that measure reads later. measure returns nothing until the first
 * callback has set tLastSampled. onStop releases any recorder and clears that time, so a later
 * start waits for fresh audio.
 */
package com.galmemex.arsensor.datasource;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.MessageViewModel;
import com.galmemex.arsensor.R;

import java.util.HashMap;
import java.util.Map;

public class AudioSensorSource extends SensorSource {
    private final Context context;
    private final MessageViewModel messageViewModel;
    private boolean isRunning;

    private static final int AUDIO_SAMPLE_FREQ = 44100;
    /**
     * getMinBufferSize returns a size in bytes for the given sample rate, channel layout and
     * encoding.
     */
    private static final int AUDIO_BUFFER_SIZE = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_FREQ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Dividing by 2 turns bytes into 16-bit samples, and dividing by 10 takes a tenth of the
     * buffer. A 3584-byte minimum gives 3584 / 2 / 10 = 179 samples, about 4 ms at 44100 Hz.
     */
    private static final int FRAME_BUFFER_SIZE = AUDIO_BUFFER_SIZE / 2 / 10;
    private static final float MAX_16_BIT = 32768;
    private static final float FUDGE = 0.6f;

    private short[] data = new short[FRAME_BUFFER_SIZE];
    AudioRecord recorder = null;
    long tLastSampled = 0;
    double lastVolume = Double.MAX_VALUE;

    public AudioSensorSource(Context context, ArFragment arFragment, MessageViewModel messageViewModel) {
        isRunning = false;
        this.context = context;
        this.arFragment = arFragment;
        this.messageViewModel = messageViewModel;
    }
    private SensorManager sensorManager;
    private Sensor magneticSensor;
    private ArFragment arFragment;

    @Override
    protected void onStart() {
        // Without the permission, this class's isRunning stays false and no recorder exists, so
        // wasUpdated returns false and measure is never reached.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        isRunning = true;
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                AUDIO_SAMPLE_FREQ, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                AUDIO_BUFFER_SIZE);
        recorder.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioRecord recorder) {
                // NOT USED
            }

            @Override
            public void onPeriodicNotification(AudioRecord recorder) {

                if (!isRunning) {
                    return;
                }
                recorder.read(data, 0, FRAME_BUFFER_SIZE);
                double db = calculatePowerDb(data, 0, FRAME_BUFFER_SIZE);
                lastVolume = db;
                tLastSampled = System.currentTimeMillis();
            }
        });
        // The period is counted in frames, so a notification arrives each time one analysis frame
        // of mono samples has been recorded.
        recorder.setPositionNotificationPeriod(FRAME_BUFFER_SIZE);
        recorder.startRecording();

        // Initial read of the first frame
        recorder.read(data, 0, FRAME_BUFFER_SIZE);
    }
/**
 * Calculates the level of the signal in decibels
 */
public static final double calculatePowerDb(short[] sdata, int off, int samples) {
    double sum = 0;
    double sqsum = 0;
    for (int i = 0; i < samples; i++) {
        final long v = sdata[off + i];
        sum += v;
        sqsum += v * v;
    }
    // This is mean-removed power, sqsum/n minus the square of the mean, so a constant offset adds
    // nothing. A frame of all-equal samples gives 0, and the log below then becomes negative
    // infinity.
    double power = (sqsum - sum * sum / samples) / samples;
    // The power is taken as a ratio to full-scale power, in dB, plus FUDGE. Samples alternating
    // between +16384 and -16384 give power 16384², a ratio of 0.25 and -6.02 dB, returned as
    // -5.42.
    return FUDGE + 10 * Math.log10(power / (MAX_16_BIT * MAX_16_BIT));
}

    @Override
    protected void onStop() {
        isRunning = false;
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            tLastSampled = 0;
            recorder = null;
        }
    }

    @Override
    protected boolean wasUpdated(double t) {
        // This is true whenever recording, so measure runs on every update and decides through
        // tLastSampled whether a reading exists yet.
        return isRunning;
    }

    @Override
    protected SensorData measure(double t) {
        if (
                arFragment == null
                        || tLastSampled == 0
        ) {
            return null;
        }
        // The point lies 0.05 units along the camera's down direction from the camera's world
        // position.
        final Vector3 pos = Vector3.add(
                arFragment.getArSceneView().getScene().getCamera().getDown().normalized().scaled(0.05f),
                arFragment.getArSceneView().getScene().getCamera().getWorldPosition()
        );
        messageViewModel.setMessage(String.format("%.01fdB", lastVolume), 1000);
        return new SensorData(t, pos, lastVolume);
    }

    @Override
    public String toString() {
        return "Audio";
    }

    @Override
    public String sensorDescription() {
        return context.getResources().getString(R.string.desc_sensor_audio);
    }

    @Override
    public Map<String, String> requiredPermissions() {
        Map<String, String> m = new HashMap<>();
        m.put(Manifest.permission.RECORD_AUDIO, context.getResources().getString(R.string.permission_reason_audio));
        return m;
    }
}
