package com.galmemex.arsensor.node;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.animation.LinearInterpolator;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.collision.Ray;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.math.Vector3Evaluator;
import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.datasource.SensorData;
import com.galmemex.arsensor.datasource.SensorSource;
import com.galmemex.arsensor.datasource.SensorSourceListener;
import com.galmemex.arsensor.util.MaterialCache;
import com.galmemex.arsensor.util.Summary;
import com.galmemex.arsensor.valuerange.ValueRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for a node that represents a sensor data point.
 */
public abstract class SensorDataNode extends Node implements SensorSourceListener {
    /**
     * A string that defines what data is presented by this node.
     */
    public final String displayName;
    /**
     * Context
     */
    protected final Context context;
    /**
     * AR fragment
     */
    protected final ArFragment arFragment;
    /**
     * A material cache to access colors.
     */
    protected final MaterialCache materials;
    /**
     * Rendering settings defining min/max size, color, etc.
     * The consistent immutable copy is enforced by using {@link NodeRenderingSettings.Builder}
     * to create it.
     */
    public final NodeRenderingSettings renderingSettings;
    /**
     * All point nodes live under this container, so clearing only has to detach one node.
     */
    private Node containerNode = new Node();
    private Vector3 prevPos = null;
    private List<NodeSensorData> nodeSensorDatas = new ArrayList<>();

    /**
     * If true, the value range follows the min and max of the received values,
     * otherwise the constant value range is used.
     */
    private boolean dynamicValueRange = true;
    /**
     * Replaced in the constructor by a range built from the allowed values.
     */
    private ValueRange constantValueRange = ValueRange.range(0, 1);
    private Summary valueSummary = new Summary();
    private boolean isBoostedMode = false;

    public SensorDataNode(
            String displayName,
            Context context,
            ArFragment arFragment,
            MaterialCache materials,
            NodeParent parent,
            NodeRenderingSettings renderingSettings) {
        this.displayName = displayName;
        this.context = context;
        this.setParent(parent);
        this.arFragment = arFragment;
        this.materials = materials;
        this.renderingSettings = renderingSettings;

        // for renderers that only implement constant range mode, set up
        // a constant range around the center of the allowed values that covers
        // 1/3 of the allowed span in either direction
        double maxRange = this.renderingSettings.allowedMaxV - this.renderingSettings.allowedMinV;
        double center = (this.renderingSettings.allowedMaxV + this.renderingSettings.allowedMinV) / 2;
        double oneThird = maxRange / 3;
        // For example, allowed 0..400 gives a center of 200 and one third of 133.3, so the range
        // is 66.7..333.3.
        constantValueRange = ValueRange.range(
                center - oneThird,
                center + oneThird
        );
    }

    @Override
    public void notifyClearSensorData(SensorSource sensorSource) {
        this.nodeSensorDatas.clear();
        // The container is re-added lazily on the next point, which is why a new, detached one is
        // made here.
        removeChild(containerNode);
        this.containerNode = new Node();
        // prevPos is kept, so the first point after a clear still needs the minimum distance from
        // the last point.
        this.valueSummary = new Summary();
    }

    @Nullable
    public abstract Node createNode(SensorData s);

    protected List<NodeSensorData> nodeSensorDatas() {
        return this.nodeSensorDatas;
    }

    public abstract void updateNode(NodeSensorData nsd, ValueRange valueRange);

    public boolean isDynamicValueRange() {
        return this.dynamicValueRange;
    }

    /**
     * Sets the value range to dynamic or fixed.
     * If it's set to fixed mode, the current value range is prefilled
     * with the best guess of the range so far. It can be called
     * before adding any point to the node.
     * Warning: changing the dynamic value range or value range
     * is an expensive operation, thus these changes always trigger repaints of all
     * sensor data points.
     */
    public void setDynamicValueRange(boolean dynamicValueRange) {
        this.dynamicValueRange = dynamicValueRange;
        doRepaint();
    }

    /**
     * Sets the value range according to given value range.
     * Warning: changing the dynamic value range or value range
     * is an expensive operation, thus these changes always trigger repaints of all
     * sensor data points.
     */
    public void setConstantValueRange(ValueRange valueRange) {
        this.dynamicValueRange = false;
        this.constantValueRange = valueRange;
        doRepaint();
    }

    public ValueRange constantValueRange() {
        return constantValueRange;
    }

    /**
     * @return the current value range for all sensor data values, according to
     * {@link SensorDataNode#dynamicValueRange} setting.
     */
    protected ValueRange valueRange() {
        if (!dynamicValueRange) {
            return constantValueRange;
        }

        // With no readings yet every value normalizes to the middle of the scale.
        if (valueSummary.n() == 0) {
            return ValueRange.constant(0.5);
        }

        return ValueRange.range(valueSummary.min(), valueSummary.max());
    }

    /**
     * If enabled and if set to true, uses the boosted distance at which new points are added.
     */
    public void setBoostedMode(boolean isBoostedMode) {
        // this is only allowed if settings enable it
        if (this.renderingSettings.enableBoostedMode) {
            this.isBoostedMode = isBoostedMode;
        }
    }

    public boolean isBoostedMode() {
        return isBoostedMode;
    }

    @Override
    public void notifyNewSensorData(SensorSource src, SensorData sensorData) {
        // Readings closer than the spacing threshold are dropped before they reach the summary, so
        // they never change the dynamic range.
        if (prevPos != null) {
            // don't show points if camera position is too close to previous position
            double distM = Vector3
                    .subtract(sensorData.pos, prevPos)
                    .length();
            if (distM < (isBoostedMode ? renderingSettings.boostedShowEveryM : renderingSettings.showEveryM)) {
                return;
            }
        }
        prevPos = sensorData.pos;
        // The value is added before createNode so the new point is normalized against a range that
        // includes it.
        this.valueSummary.add(sensorData.val);

        Node node = createNode(sensorData);
        // A null node means the renderer wasn't ready; prevPos and the summary were still updated,
        // so this spot stays skipped.
        if (node == null) {
            return;
        }

        // The repaint runs before the new node is added to the list, so it only updates older
        // nodes; the new one already used the current range.
        doRepaint();

        this.nodeSensorDatas.add(new NodeSensorData(sensorData, node));
        // Also reattaches the container after notifyClearSensorData replaced it.
        if (containerNode.getParent() == null) {
            this.addChild(containerNode);
        }
        containerNode.addChild(node);

        // to animate the new node, cast a ray 4/5 of the display height,
        // slightly below the center
        Point displaySize = new Point();
        this.arFragment.getArSceneView().getDisplay().getSize(displaySize);
        Ray r = this.arFragment
                .getArSceneView()
                .getScene()
                .getCamera()
                .screenPointToRay(
                        displaySize.x / 2,
                        displaySize.y * 4 / 5.0f);
        // to get the origin point for the animation move 5cm along the ray
        Vector3 worldpos = Vector3.add(r.getOrigin(), r.getDirection().scaled(0.05f));

        // point flying animation
        ObjectAnimator orbitAnimation = new ObjectAnimator();
        orbitAnimation.setTarget(node);
        // The node flies from below the screen center to its real position in 150ms, without
        // repeating.
        orbitAnimation.setObjectValues(worldpos, sensorData.pos);
        orbitAnimation.setPropertyName("worldPosition");
        orbitAnimation.setEvaluator(new Vector3Evaluator());
        orbitAnimation.setRepeatCount(0);
        orbitAnimation.setDuration(150);
        orbitAnimation.setInterpolator(new LinearInterpolator());
        orbitAnimation.start();
    }

    private void doRepaint() {
        ValueRange valueRange = this.valueRange();
        for (NodeSensorData nsd : this.nodeSensorDatas()) {
            // sync to dynamic range
            this.updateNode(nsd, valueRange);
        }
        if (this.isDynamicValueRange()) {
            // In dynamic mode the last range is stored, so switching to fixed mode starts from the
            // range seen so far.
            constantValueRange = valueRange;
        }
    }

    @Override
    public String toString() {
        return this.displayName;
    }

    protected static class NodeSensorData {
        public final SensorData sensorData;
        public final Node node;

        public NodeSensorData(SensorData sensorData, Node node) {
            this.sensorData = sensorData;
            this.node = node;
        }
    }
}
