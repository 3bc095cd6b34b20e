/*
 * Builds a marker from a sphere and a box that sticks out from it along local +z, sized by the
 * radius and tip parameters.
 */
package com.galmemex.arsensor.node;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ShapeFactory;

public class MagnetPointNode extends Node {

    public MagnetPointNode(Context context, float overallRadius, float sensorTipWidth, float sensorTipLength) {
        // Both materials load asynchronously, so each child appears only when its future
        // completes, in no fixed order, and the node is empty right after construction.
        MaterialFactory.makeOpaqueWithColor(context, new Color(0x0fff0000))
                .thenAccept(materialColorRed -> {

                    Node red = new Node();
                    red.setRenderable(
                            ShapeFactory.makeSphere(
                                    overallRadius,
                                    new Vector3(),
                                    materialColorRed));
                    addChild(red);
                });

        MaterialFactory.makeOpaqueWithColor(context, new Color(0xff0000ff))
                .thenAccept(materialColorBlue -> {
                    Node blue = new Node();
                    blue.setRenderable(
                            ShapeFactory.makeCube(
                                    new Vector3(sensorTipWidth, sensorTipWidth, sensorTipLength),
                                    new Vector3(0, 0, overallRadius + sensorTipLength/2),
                                    materialColorBlue));

                    addChild(blue);
                });

    }
}
