/*
 * Keeps an origin marker floating 10 cm in front of the camera, re-placing it on each new sensor
 * sample and turning it to the sample's direction when one is present. The constructor attaches
 * this node to the given parent and nests the marker inside an inner node, which
 * notifyNewSensorData moves.
 */
package com.galmemex.arsensor.node;

import android.content.Context;
import android.graphics.Point;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.collision.Ray;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.datasource.SensorData;
import com.galmemex.arsensor.datasource.SensorSource;
import com.galmemex.arsensor.datasource.SensorSourceListener;
import com.galmemex.arsensor.node.util.OriginNode;
import com.galmemex.arsensor.util.MaterialCache;

/**
 * Holds the origin node,
 * and moves it based on the data given by a SensorSource.
 */
public class RealtimeFeedbackNode extends Node implements SensorSourceListener {
    ArFragment arFragment;
    Context context;

    public RealtimeFeedbackNode(Context context,
                                ArFragment arFragment,
                                MaterialCache materials,
                                NodeParent parentNode) {
        this.materials = materials;

        parentNode.addChild(this);

        this.context = context;
        this.arFragment = arFragment;

        // The field initializer for node runs before this constructor body, so node already exists
        // here even though it is declared below.
        this.node.addChild(new OriginNode(context));
        this.addChild(node);
    }

    private final MaterialCache materials;
    private Node node = new Node();

    @Override
    public void notifyNewSensorData(SensorSource src, SensorData sensorData) {
        Point displaySize = new Point();
        this.arFragment.getArSceneView().getDisplay().getSize(displaySize);
        Ray r = this.arFragment
                .getArSceneView()
                .getScene()
                .getCamera()
                .screenPointToRay(displaySize.x / 2, displaySize.y / 2);
        // The point is taken from the camera's world position along the centre ray, not from the
        // sample's own position.
        Vector3 worldpos = Vector3.add(
                this.arFragment.getArSceneView().getScene().getCamera().getWorldPosition(),
                r.getDirection().scaled(0.1f));
        node.setWorldPosition(worldpos);
        if (sensorData.dir != null) {
            node.setWorldRotation(sensorData.dir);
        }
    }

    /**
     * Nothing is reset on clear, so the marker stays at its last pose.
     */
    @Override
    public void notifyClearSensorData(SensorSource sensorSource) {

    }
}
