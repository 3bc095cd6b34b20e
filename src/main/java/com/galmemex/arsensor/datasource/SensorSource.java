/*
 * Provides the common lifecycle for sensor sources. start and stop call the subclass hooks once
 * per transition, and update polls wasUpdated and measure while running and not paused. Each
 * sample goes to every listener and is appended to a log. A listener added later receives the
 * whole log replayed, while stop or restart clears the log and tells listeners to clear.
 */
package com.galmemex.arsensor.datasource;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SensorSource {
    protected final List<SensorSourceListener> listeners = new ArrayList<>();
    private boolean isRunning;
    private boolean isPaused;

    private List<SensorData> sensorLog = new ArrayList<>();

    protected void onStart() {}
    protected void onStop() {}

    abstract protected boolean wasUpdated(double t);
    abstract protected SensorData measure(double t);


    public String sensorDescription() { return ""; }
    public abstract Map<String, String> requiredPermissions();


    public SensorSource() {
        this.isRunning = false;
        this.isPaused = false;
    }

    public final void start() {
        isPaused = false;
        // Starting a source that is already running only lifts a pause; onStart is not called
        // again.
        if (isRunning) {
            return;
        }
        isRunning = true;
        Log.w("ArSensor", "Start " + this);
        onStart();
    }


    /**
     * Clear all log, but remain in running state
     */
    public void restart() {
        if (!isRunning) {
            start();
            return;
        }
        isPaused = false;
        // Listeners are told to clear before the log is emptied, and the source keeps running
        // without calling onStop or onStart.
        listeners.forEach(c -> c.notifyClearSensorData(this));
        sensorLog.clear();
    }

    public final void pause() {
        isPaused = true;
    }

    public final boolean isPaused() {
        return isPaused;
    }

    public final void stop() {
        isPaused = false;
        if (!isRunning) {
            return;
        }
        isRunning = false;
        Log.w("ArSensor", "Stop " + this);
        // onStop runs last, after listeners and the log have been cleared.
        listeners.forEach(c -> c.notifyClearSensorData(this));
        sensorLog.clear();
        onStop();
    }

    public final void update(double t) {
        if (!isRunning) {
            return;
        }
        if (isPaused) {
            return;
        }
        // These checks run in order, so measure is never called while stopped or paused, or when
        // wasUpdated is false; a null result is dropped.
        if (!this.wasUpdated(t)) {
            return;
        }
        SensorData d = measure(t);
        if (d == null) {
            return;
        }
        for (SensorSourceListener l : listeners) {
            l.notifyNewSensorData(this, d);
        }
        sensorLog.add(d);
    }

    public SensorData getLastSensorData() {
        return sensorLog.isEmpty() ? null : sensorLog.get(sensorLog.size() - 1);
    }

    public SensorSource addListener(SensorSourceListener listener) {
        // A listener that is already present is neither added twice nor sent the log again.
        if (listeners.contains(listener)) {
            return this;
        }
        listeners.add(listener);
        for (SensorData d : sensorLog) {
            listener.notifyNewSensorData(this, d);
        }
        return this;
    }

    public SensorSource removeListener(SensorSourceListener listener) {
        listeners.remove(listener);
        listener.notifyClearSensorData(this);
        return this;
    }
}
