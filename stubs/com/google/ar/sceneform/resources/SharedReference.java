// Stand-in for Sceneform's SharedReference: a reference count that calls onDispose when it drops to 0.
package com.google.ar.sceneform.resources;

public abstract class SharedReference {
    private int count;

    public void retain() {
        count++;
    }

    public void release() {
        if (count > 0 && --count == 0) {
            onDispose();
        }
    }

    protected abstract void onDispose();
}
