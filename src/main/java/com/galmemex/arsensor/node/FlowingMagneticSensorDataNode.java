/*
 * Draws each sensor sample as a small sphere that slides endlessly along a 3 cm segment toward the
 * sample point, with its size and speed set by the sample's value. SensorDataNode calls createNode
 * once per accepted sample and updateNode on every repaint. The normalized value comes from the
 * base class value range. With the constant range derived from allowed values 0 to 400, that range
 * is about 66.7 to 333.3.
 */
package com.galmemex.arsensor.node;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.math.Vector3Evaluator;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.datasource.SensorData;
import com.galmemex.arsensor.util.MaterialCache;
import com.galmemex.arsensor.util.MathUtil;
import com.galmemex.arsensor.valuerange.ValueRange;

/**
 * Node that represents a sensor data point as a sphere moving repeatedly along a short straight line.
 */
public class FlowingMagneticSensorDataNode extends SensorDataNode {
    public FlowingMagneticSensorDataNode(String displayName,
                                         Context context,
                                         ArFragment arFragment,
                                         MaterialCache materials,
                                         NodeParent parent) {
        super(displayName, context, arFragment, materials, parent,
                NodeRenderingSettings.builder()
                        .setMinRadius(0.0007f)
                        .setMaxRadius(0.0014f)
                        .setShowEveryM(0.008f)
                        .setBoostedShowEveryM(0.0005f)
                        .setAllowedMinV(0.0)
                        .setAllowedMaxV(400.0)
                        .build());
    }

    @Override
    public Node createNode(SensorData s) {
        // The outer node carries position and rotation while the child sphere moves in local
        // space, so the flow runs along the sample's rotated z axis.
        Node result = new Node();

        float normalizedVal = (float) super.valueRange().normalize(s.val);

        Material material = this.materials.getMaterial(normalizedVal);

        Node flowingSphere = new Node();
        // Radius grows from 0.0007 at normalized 0 to 0.0014 at 1, for example 0.00105 at 0.5.
        flowingSphere.setRenderable(ShapeFactory.makeSphere(
                (float)MathUtil.map(normalizedVal, 0, 1, renderingSettings.minRadius, renderingSettings.maxRadius, true),
                new Vector3(),
                material
        ));
        // updateNode relies on this sphere being child 0 of the result.
        result.addChild(flowingSphere);

        Vector3 from = new Vector3(0, 0, 0.03f);
        ObjectAnimator orbitAnimation = new ObjectAnimator();
        orbitAnimation.setTarget(flowingSphere);
        orbitAnimation.setObjectValues(from, new Vector3());
        orbitAnimation.setPropertyName("localPosition");
        orbitAnimation.setEvaluator(new Vector3Evaluator());
        orbitAnimation.setRepeatCount(ValueAnimator.INFINITE);
        // Higher values flow faster: normalized 0 gives 1000 ms per pass, 1 gives 500 ms, and 0.5
        // gives 750 ms.
        long dur = (long) MathUtil.map(normalizedVal, 0, 1, 1000, 500, true);
        // A random delay below one period keeps neighbouring spheres out of step with each other.
        orbitAnimation.setStartDelay((long)(Math.random() * dur));
        orbitAnimation.setDuration(dur);
        orbitAnimation.setInterpolator(new LinearInterpolator());
        orbitAnimation.start();

        result.setWorldPosition(s.pos);
        if (s.dir != null) {
            result.setWorldRotation(s.dir);
        }

        return result;
    }

    @Override
    public void updateNode(NodeSensorData nd, ValueRange valueRange) {
        // update color
        float c = (float)MathUtil.map(
                (float)valueRange.normalize(nd.sensorData.val),
                0, 1,
                renderingSettings.minColor, renderingSettings.maxColor,
                true);
        // Only the colour is refreshed here; radius and speed stay as computed in createNode.
        nd.node.getChildren().get(0)
                .getRenderable()
                .setMaterial(super.materials.getMaterial(c));
    }
}
