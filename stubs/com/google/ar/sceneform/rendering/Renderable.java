// Stand-in for Sceneform's Renderable: holds its material, draws nothing.
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
    private Material material;

    Renderable(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }
}
