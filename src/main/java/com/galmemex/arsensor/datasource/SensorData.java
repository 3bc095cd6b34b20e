/*
 * Holds one immutable sample: a value with its time and world position, and optionally a
 * direction.
 */
package com.galmemex.arsensor.datasource;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class SensorData {
    public final double t;
    public final Vector3 pos;
    public final double val;
    public final Quaternion dir;

    public SensorData(double t, Vector3 pos, double val) {
        this.t = t;
        // The coordinates are copied, so later changes to the caller's vector do not alter the
        // sample.
        this.pos = new Vector3(pos.x, pos.y, pos.z);
        this.val = val;
        // Samples that carry only a scalar value have no direction.
        this.dir = null;
    }

    public SensorData(double t, Vector3 pos, Quaternion dir, double val) {
        this.t = t;
        this.pos = new Vector3(pos.x, pos.y, pos.z);
        this.val = val;
        this.dir = dir;
    }
}
