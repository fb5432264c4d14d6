// Plain stand-in for the host IDE: adds icons, actions and documents to the nodes it matches.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.action.StudioAction;

import javax.swing.Icon;

public interface NodeExtension {
    boolean matchNode(StudioNode node);

    StudioAction[] getCustomActions(StudioNode node);

    boolean isActionEnabled(StudioNode node, int code);

    Icon getIcon(StudioNode node, Icon icon, int kind);

    int performCustomAction(StudioNode node, CustomActionEvent event);

    Class getDocumentClass(int code);
}
