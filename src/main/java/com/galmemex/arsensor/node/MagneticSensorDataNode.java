/*
 * Draws each sensor sample as a MagnetPointNode placed at the sample pose and scaled by the square
 * root of its normalized value, so marker size tracks the value within the current range.
 * createNode builds and scales the marker. updateNode rescales it whenever SensorDataNode repaints
 * after the range changes.
 */
package com.galmemex.arsensor.node;

import android.content.Context;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.datasource.SensorData;
import com.galmemex.arsensor.util.MaterialCache;
import com.galmemex.arsensor.valuerange.ValueRange;

/**
 * Node that represents a sensor data point as a magnet point scaled by its value.
 */
public class MagneticSensorDataNode extends SensorDataNode {

    public MagneticSensorDataNode(String displayName,
                                  Context context,
                                  ArFragment arFragment,
                                  MaterialCache materials,
                                  NodeParent parent) {
        super(displayName, context, arFragment, materials, parent,
                NodeRenderingSettings.builder()
                        .setMinRadius(0.00005f)
                        .setMaxRadius(0.0005f)
                        .setShowEveryM(0.008f)
                        .setBoostedShowEveryM(0.0005f)
                        .setAllowedMinV(0.0)
                        .setAllowedMaxV(400.0)
                        .setColorBlueToRed()
                        .build());
    }

    @Override
    public Node createNode(SensorData s) {
        MagnetPointNode result = new MagnetPointNode(
                super.context,
                0.0005f, 0.0005f, 0.02f);
        result.setWorldPosition(s.pos);
        if (s.dir != null) {
            result.setWorldRotation(s.dir);
        }

        float normalizedVal = (float) super.valueRange().normalize(s.val);

        // The square root enlarges small values more: normalized 0.25 gives scale 0.5, 1 gives
        // full size, and 0 shrinks the marker to nothing.
        float scale = (float) Math.sqrt(normalizedVal);
        result.setLocalScale(new Vector3(scale, scale, scale));

        return result;
    }

    @Override
    public void updateNode(NodeSensorData nd, ValueRange valueRange) {
        // update scale
        float scale = (float) Math.sqrt((float) valueRange.normalize(nd.sensorData.val));
        // Position and rotation are left as createNode set them.
        nd.node.setLocalScale(new Vector3(scale, scale, scale));
    }
}
