// Stand-in for Sceneform's AnchorNode: a node whose world pose is its ARCore anchor's pose.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class AnchorNode extends Node {
    private Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public boolean isTracking() {
        return anchor != null && anchor.getTrackingState() == TrackingState.TRACKING;
    }

    // With an anchor the local transform is derived from its pose, so the world pose follows it.
    @Override
    public Vector3 getLocalPosition() {
        if (anchor == null) {
            return super.getLocalPosition();
        }
        Pose pose = anchor.getPose();
        Vector3 world = new Vector3(pose.tx(), pose.ty(), pose.tz());
        Node p = parentNode();
        return p == null ? world : p.worldToLocalPoint(world);
    }

    @Override
    public Quaternion getLocalRotation() {
        if (anchor == null) {
            return super.getLocalRotation();
        }
        Pose pose = anchor.getPose();
        Quaternion world = new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()).normalized();
        Node p = parentNode();
        return p == null ? world : Quaternion.multiply(p.getWorldRotation().inverted(), world);
    }
}
