// Stand-in for Sceneform's Scene: the root of the node graph, its camera and per-frame listeners.
package com.google.ar.sceneform;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final Camera camera;
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();

    Scene(View view) {
        camera = new Camera(view);
    }

    /** The camera is not one of the scene's children. */
    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    void dispatchUpdate(FrameTime frameTime) {
        // A copy, so listeners may add or remove listeners while being called.
        for (OnUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onUpdate(frameTime);
        }
    }
}
