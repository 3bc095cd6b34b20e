// Stand-in for Filament's Engine: only what Sceneform's MaterialInternalData calls; nothing to free.
package com.google.android.filament;

public class Engine {
    public boolean isValid() {
        return true;
    }

    /**
     * Does nothing here, while Filament frees the native material.
     */
    public void destroyMaterial(Material material) {
    }
}
