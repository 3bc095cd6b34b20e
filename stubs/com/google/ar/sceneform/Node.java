// Stand-in for Sceneform's Node: a plain scene-graph node with a local transform, no rendering.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    private NodeParent parent;
    private Vector3 localPosition = new Vector3();
    private Quaternion localRotation = new Quaternion();
    private Vector3 localScale = new Vector3(1f, 1f, 1f);
    private Renderable renderable;

    public Node() {
    }

    /** Moves this node under newParent (null detaches it); the local transform is kept. */
    public void setParent(NodeParent newParent) {
        if (newParent == parent) {
            return;
        }
        for (NodeParent p = newParent; p instanceof Node; p = ((Node) p).parent) {
            if (p == this) {
                throw new IllegalArgumentException("A node can't be its own ancestor.");
            }
        }
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    public NodeParent getParent() {
        return parent;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Vector3 getLocalPosition() {
        return copy(localPosition);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = copy(position);
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation.x, localRotation.y, localRotation.z, localRotation.w);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation.normalized();
    }

    public Vector3 getLocalScale() {
        return copy(localScale);
    }

    public void setLocalScale(Vector3 scale) {
        localScale = copy(scale);
    }

    public Vector3 getWorldPosition() {
        Node p = parentNode();
        return p == null ? getLocalPosition() : p.localToWorldPoint(getLocalPosition());
    }

    public void setWorldPosition(Vector3 position) {
        Node p = parentNode();
        setLocalPosition(p == null ? position : p.worldToLocalPoint(position));
    }

    public Quaternion getWorldRotation() {
        Node p = parentNode();
        return p == null ? getLocalRotation() : Quaternion.multiply(p.getWorldRotation(), getLocalRotation());
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = parentNode();
        setLocalRotation(p == null ? rotation : Quaternion.multiply(p.getWorldRotation().inverted(), rotation));
    }

    /** The world direction of this node's local -Y axis. */
    public Vector3 getDown() {
        return Quaternion.rotateVector(getWorldRotation(), new Vector3(0f, -1f, 0f));
    }

    /** Maps a point given in this node's own space to world space (scale, rotate, move, then up the parents). */
    Vector3 localToWorldPoint(Vector3 point) {
        Vector3 s = getLocalScale();
        Vector3 scaled = new Vector3(point.x * s.x, point.y * s.y, point.z * s.z);
        Vector3 inParent = Vector3.add(Quaternion.rotateVector(getLocalRotation(), scaled), getLocalPosition());
        Node p = parentNode();
        return p == null ? inParent : p.localToWorldPoint(inParent);
    }

    /** The inverse of localToWorldPoint; a zero scale axis maps to 0 on that axis. */
    Vector3 worldToLocalPoint(Vector3 point) {
        Node p = parentNode();
        Vector3 inParent = p == null ? point : p.worldToLocalPoint(point);
        Vector3 v = Quaternion.inverseRotateVector(getLocalRotation(), Vector3.subtract(inParent, getLocalPosition()));
        Vector3 s = getLocalScale();
        return new Vector3(divide(v.x, s.x), divide(v.y, s.y), divide(v.z, s.z));
    }

    /** The parent if it is a node; null when the parent is the scene or there is none. */
    Node parentNode() {
        return parent instanceof Node ? (Node) parent : null;
    }

    private static float divide(float a, float b) {
        return b == 0f ? 0f : a / b;
    }

    private static Vector3 copy(Vector3 v) {
        return new Vector3(v.x, v.y, v.z);
    }
}
