// Stand-in for Sceneform's NodeParent: something that holds child nodes (a Node or the Scene).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    // Kept in step by Node.setParent, the one place that links and unlinks.
    final List<Node> children = new ArrayList<>();

    public void addChild(Node child) {
        child.setParent(this);
    }

    public void removeChild(Node child) {
        if (children.contains(child)) {
            child.setParent(null);
        }
    }

    /** A read-only view, in the order the children were added. */
    public List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }
}
