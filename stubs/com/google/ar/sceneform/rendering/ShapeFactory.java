// Stand-in for Sceneform's ShapeFactory: gives renderables holding the material; no mesh is built.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

public class ShapeFactory {
    private ShapeFactory() {
    }

    /**
     * Size arguments are ignored; Sceneform builds the mesh.
     */
    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable(material);
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable(material);
    }
}
