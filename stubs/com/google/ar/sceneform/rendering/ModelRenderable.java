// Stand-in for Sceneform's ModelRenderable: a renderable made by ShapeFactory.
package com.google.ar.sceneform.rendering;

public class ModelRenderable extends Renderable {
    ModelRenderable(Material material) {
        super(material);
    }
}
