// Stand-in for Sceneform's FrameTime: the time of one scene update.
package com.google.ar.sceneform;

public class FrameTime {
    private final float startSeconds;
    private final float deltaSeconds;

    FrameTime(float startSeconds, float deltaSeconds) {
        this.startSeconds = startSeconds;
        this.deltaSeconds = deltaSeconds;
    }

    /** Seconds from the creation of the ArSceneView to the start of this frame. */
    public float getStartSeconds() {
        return startSeconds;
    }

    /** Seconds since the previous frame; 0 for the first one. */
    public float getDeltaSeconds() {
        return deltaSeconds;
    }
}
