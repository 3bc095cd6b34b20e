package com.galmemex.arsensor.node.util;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ShapeFactory;

/**
 * A small origin marker: a white sphere with thin red, green and blue boxes along the local
 * x, y and z axes.
 */
public class OriginNode extends Node {
    /**
     * Sizes are in metres, Sceneform's unit: a 2 mm sphere and axes 2 cm long and 1 mm thick.
     */
    private static final float SPHERE_RADIUS = 0.002f;
    private static final float AXIS_LENGTH = 0.02f;
    private static final float AXIS_WIDTH = 0.001f;

    /**
     * The constructor returns before any part exists, so a new node shows nothing at first.
     */
    public OriginNode(Context context) {
        // As in MagnetPointNode the materials arrive asynchronously, so the parts are added later
        // and in no fixed order.
        MaterialFactory.makeOpaqueWithColor(context, new Color(0xffffffff))
                .thenAccept(materialColorWhite -> {
                    Node center = new Node();
                    center.setRenderable(
                            ShapeFactory.makeSphere(
                                    SPHERE_RADIUS,
                                    new Vector3(),
                                    materialColorWhite));
                    addChild(center);
                });

        // Each axis box starts at the origin and reaches AXIS_LENGTH along its positive axis.
        addAxis(context, 0xffff0000,
                new Vector3(AXIS_LENGTH, AXIS_WIDTH, AXIS_WIDTH),
                new Vector3(AXIS_LENGTH / 2, 0, 0));
        // Green marks y and blue marks z, in ARGB with full alpha.
        addAxis(context, 0xff00ff00,
                new Vector3(AXIS_WIDTH, AXIS_LENGTH, AXIS_WIDTH),
                new Vector3(0, AXIS_LENGTH / 2, 0));
        addAxis(context, 0xff0000ff,
                new Vector3(AXIS_WIDTH, AXIS_WIDTH, AXIS_LENGTH),
                new Vector3(0, 0, AXIS_LENGTH / 2));
    }

    /**
     * size is the box's full extent and center is its offset from this node. For example, a 0.02
     * box centred at 0.01 spans 0 to 0.02.
     */
    private void addAxis(Context context, int argb, Vector3 size, Vector3 center) {
        MaterialFactory.makeOpaqueWithColor(context, new Color(argb))
                .thenAccept(material -> {
                    Node axis = new Node();
                    // A node holds one renderable, so each axis needs its own child node.
                    axis.setRenderable(ShapeFactory.makeCube(size, center, material));
                    addChild(axis);
                });
    }
}
