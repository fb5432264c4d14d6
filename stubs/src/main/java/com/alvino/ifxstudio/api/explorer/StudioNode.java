// Plain stand-in for the host IDE: a node of an explorer tree.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.action.StudioAction;

import javax.swing.Icon;

public interface StudioNode {
    String getCaption();

    String getSpecification();

    /** kind 0: normal, 2: selected or open. */
    Icon getIcon(int kind);

    boolean allowsChildren();

    StudioNode[] getChildren(boolean refresh);

    int processEvent(NodeEvent event) throws Exception;

    void putProperty(Object key, Object value);

    Object getProperty(Object key);

    boolean isActionSupported(int code);

    boolean isActionEnabled(int code);

    StudioAction[] getCustomActions();

    int performCustomAction(CustomActionEvent event);

    Class getDocumentClass(int code);
}
