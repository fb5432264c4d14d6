// Plain stand-in for the host IDE: tells a node that an explorer put it into (6) or took it out of (8) its tree.
package com.alvino.ifxstudio.api.explorer;

import javax.swing.tree.DefaultMutableTreeNode;

public class NodeEvent {
    public DefaultMutableTreeNode treeNode;
    private final StudioExplorer explorer;
    private final int eventType;

    public NodeEvent(StudioExplorer explorer, int eventType) {
        this.explorer = explorer;
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public StudioExplorer getExplorer() {
        return explorer;
    }

    public DefaultMutableTreeNode getTreeNode() {
        return treeNode;
    }
}
