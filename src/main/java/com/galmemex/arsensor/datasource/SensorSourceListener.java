/*
 * Callbacks for new samples and for discarding all of a source's samples.
 */
package com.galmemex.arsensor.datasource;

public interface SensorSourceListener {
    void notifyNewSensorData(SensorSource source, SensorData d);
    void notifyClearSensorData(SensorSource source);
}
