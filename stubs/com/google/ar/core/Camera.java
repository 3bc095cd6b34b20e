// Stand-in for ARCore's Camera: here always tracking.
package com.google.ar.core;

public class Camera {
    Camera() {
    }

    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }
}
