// Stand-in for Sceneform's FrameTime: the time of one scene update.
package com.google.ar.sceneform;

public class FrameTime {
    private final float startSeconds;

    FrameTime(float startSeconds) {
        this.startSeconds = startSeconds;
    }

    /** Seconds from the creation of the ArSceneView to the start of this frame. */
    public float getStartSeconds() {
        return startSeconds;
    }
}
