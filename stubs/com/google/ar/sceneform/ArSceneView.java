// Stand-in for Sceneform's ArSceneView: a plain View that, while resumed, runs the scene's update
// loop on a main-looper Handler and, once CAMERA is granted, holds an always-tracking ARCore session.
package com.google.ar.sceneform;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;

public class ArSceneView extends View {
    private static final long FRAME_MILLIS = 16;

    private final Scene scene = new Scene(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameCallback = this::doFrame;
    private final long createdMillis = SystemClock.uptimeMillis();
    private boolean resumed;
    private Session session;
    private Frame frame;
    private Surface mirrorSurface;

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    /** The current frame; null while paused or before CAMERA is granted. */
    public Frame getArFrame() {
        return resumed ? frame : null;
    }

    /** The session; null while paused or before CAMERA is granted. */
    public Session getSession() {
        return resumed ? session : null;
    }

    /** Starts the update loop; the first frame is posted without delay. */
    public void resume() {
        if (resumed) {
            return;
        }
        resumed = true;
        handler.post(frameCallback);
    }

    public void pause() {
        resumed = false;
        frame = null;
        handler.removeCallbacks(frameCallback);
    }

    /** Nothing is drawn, so only the surface is kept. */
    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
        mirrorSurface = surface;
    }

    public void stopMirroringToSurface(Surface surface) {
        if (mirrorSurface == surface) {
            mirrorSurface = null;
        }
    }

    private void doFrame() {
        if (!resumed) {
            return;
        }
        // Posted before the listeners run, so a listener that pauses the view also ends the loop.
        handler.postDelayed(frameCallback, FRAME_MILLIS);

        // Checked on every frame, so a permission granted later starts the session.
        if (session == null && getContext().checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // The stub makes the session itself, while Sceneform's view is handed one through
            // setupSession.
            session = new Session(getContext());
        }
        frame = session == null ? null : session.update();

        scene.dispatchUpdate(new FrameTime((SystemClock.uptimeMillis() - createdMillis) / 1000f));
    }
}
