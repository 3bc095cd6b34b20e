/*
 * Draws each sensor sample as a single sphere whose radius and colour both follow the sample's
 * normalized value, using the limits from the supplied settings. createNode returns null while
 * materials are still loading, which makes SensorDataNode skip the sample. By then the base class
 * has already counted the value in its range summary.
 */
package com.galmemex.arsensor.node;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.datasource.SensorData;
import com.galmemex.arsensor.util.MaterialCache;
import com.galmemex.arsensor.util.MathUtil;
import com.galmemex.arsensor.util.Summary;
import com.galmemex.arsensor.valuerange.ValueRange;

/**
 * Node that represents a sensor data point as a sphere.
 */
public class PointSensorDataNode extends SensorDataNode {
    public PointSensorDataNode(String displayName,
                               Context context,
                               ArFragment arFragment,
                               MaterialCache materials,
                               NodeParent parent,
                               NodeRenderingSettings renderingSettings) {
        super(displayName, context, arFragment, materials, parent,
                renderingSettings);
    }

    private Summary valueSummary = new Summary();

    @Override
    public Node createNode(SensorData s) {
        // Without loaded materials no sphere can be coloured, so the sample is dropped rather than
        // queued.
        if (!this.materials.isReady()) {
            return null;
        }
        // No position is set here; the base class animates the node's world position to the sample
        // point.
        Node result = new Node();

        float normalizedVal = (float) super.valueRange().normalize(s.val);
        // pick color
        float color = (float) MathUtil.map(
                normalizedVal,
                0, 1,
                renderingSettings.minColor, renderingSettings.maxColor,
                true);
        // create renderable
        result.setRenderable(ShapeFactory.makeSphere(
                (float) MathUtil.map(normalizedVal, 0, 1, renderingSettings.minRadius, renderingSettings.maxRadius, true),
                new Vector3(),
                this.materials.getMaterial(color)
        ));

        return result;
    }

    @Override
    public void updateNode(NodeSensorData nd, ValueRange valueRange) {
        // update color
        float color = (float) MathUtil.map(
                (float) valueRange.normalize(nd.sensorData.val),
                0, 1,
                renderingSettings.minColor, renderingSettings.maxColor,
                true);
        // Each node keeps the sphere built in createNode, so only the material is swapped.
        nd.node.getRenderable().setMaterial(super.materials.getMaterial(color));
    }
}
