// Stand-in for ARCore's Session: makes anchors and frames; no camera or tracking behind it.
package com.google.ar.core;

import android.content.Context;

public class Session {
    private final Camera camera = new Camera();

    /** The context is not needed by the stand-in. */
    public Session(Context context) {
    }

    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }

    /** The next frame; its camera is always tracking. */
    public Frame update() {
        return new Frame(camera);
    }
}
