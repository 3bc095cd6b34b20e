// Stand-in for Sceneform's AndroidPreconditions: checks for the main thread.
package com.google.ar.sceneform.utilities;

import android.os.Looper;

public class AndroidPreconditions {
    private AndroidPreconditions() {
    }

    public static void checkUiThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Must be called from the UI thread.");
        }
    }
}
