// Plain stand-in for the host IDE: a node of an explorer tree.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.action.StudioAction;

import javax.swing.Icon;

public interface StudioNode {
    String getCaption();

    String getSpecification();

    /** kind 0: normal, 2: selected or open. */
    default Icon getIcon(int kind) {
        return null;
    }

    boolean allowsChildren();

    StudioNode[] getChildren(boolean refresh);

    default int processEvent(NodeEvent event) throws Exception {
        return 0;
    }

    void putProperty(Object key, Object value);

    Object getProperty(Object key);

    default boolean isActionSupported(int code) {
        return false;
    }

    default boolean isActionEnabled(int code) {
        return isActionSupported(code);
    }

    default StudioAction[] getCustomActions() {
        return null;
    }

    default int performCustomAction(CustomActionEvent event) {
        return 0;
    }

    default Class getDocumentClass(int code) {
        return null;
    }
}
