// Stand-in for Sceneform's Camera: a node (moved by hand here) that casts rays through the view.
package com.google.ar.sceneform;

import android.view.View;

import com.google.ar.sceneform.collision.Ray;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class Camera extends Node {
    /** Vertical field of view of the stand-in camera. */
    private static final float VERTICAL_FOV_DEGREES = 60f;

    private final View view;

    Camera(View view) {
        this.view = view;
    }

    /**
     * A ray from the camera position through the view pixel (x, y), looking along the camera's
     * -Z. While the view has no size yet every point counts as the centre.
     */
    public Ray screenPointToRay(float x, float y) {
        int width = view.getWidth();
        int height = view.getHeight();
        float ndcX = 0f;
        float ndcY = 0f;
        if (width > 0 && height > 0) {
            ndcX = 2f * x / width - 1f;
            ndcY = 1f - 2f * y / height;
        }
        float tanHalf = (float) Math.tan(Math.toRadians(VERTICAL_FOV_DEGREES / 2));
        float aspect = width > 0 && height > 0 ? (float) width / height : 1f;
        Vector3 local = new Vector3(ndcX * tanHalf * aspect, ndcY * tanHalf, -1f);
        return new Ray(getWorldPosition(), Quaternion.rotateVector(getWorldRotation(), local));
    }
}
