package com.alvino.projectfolders.impl;

import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.ifxstudio.api.action.MultiObjectActionProcessor;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.sentinel.SentinelNode;
import com.alvino.ifxstudio.versioncontrol.VCDatabaseObject;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ProjectNodeExtension implements NodeExtension, MultiObjectActionProcessor {

    public ProjectNodeExtension() {
    }

    public boolean matchNode(StudioNode node) {
        if (isProjectNode(node)) {
            return false;
        }
        if (node instanceof DatabaseObject) {
            DatabaseObject object = (DatabaseObject) node;
            switch (object.getType()) {
            case 1:
                return true;
            case 2:
                return true;
            case 15:
                return true;
            case 12:
                return true;
            case 4:
                return true;
            case 24:
                return true;
            case 23:
                return true;
            case 22:
                return true;
            case 3:
                return true;
            default:
                return false;
            }
        }
        else {
            return (node.isActionSupported(183));
        }
    }

    public StudioAction[] getCustomActions(StudioNode node) {
        return actions;
    }

    public boolean isActionSupported(StudioNode node, int actionType) {
        if (!(node instanceof ProjectFolderNode)) {
            return (actionType == 183) || (actionType == ProjectActions.ACTION_EDIT_PROJECT);
        }
        else {
            return false;
        }
    }

    public boolean isActionEnabled(StudioNode node, int actionType) {
        if (isProjectNode(node)) {
            return false;
        }
        if ((isSentinelOrVc(node))) {
            return false;
        }
        return (actionType == 183) || (actionType == ProjectActions.ACTION_EDIT_PROJECT);
    }

    public Icon getIcon(StudioNode node, Icon defaultIcon, int iconId) {
        return defaultIcon;
    }

    public int performCustomAction(StudioNode node, CustomActionEvent event) {
        if (event.getActionCode() == 183) {
            addToProject(new StudioNode[] { node });
            return 1;
        }
        else if (event.getActionCode() == ProjectActions.ACTION_EDIT_PROJECT) {
            editFirstNode(new StudioNode[] { node });
            return 1;
        }
        else {
            return 0;
        }
    }

    /**
     * @param studioNodes StudioNode[]
     */
    protected void addToProject(StudioNode[] studioNodes) {
        BaseProjectNode.attachNodes(studioNodes);
    }

    public Class getDocumentClass(int documentType) {
        return null;
    }

    private static String[] strings;
    static {
        strings = new String[] { decodeString(decodeChars("".intern())), decodeString(decodeChars("".intern())),
                decodeString(decodeChars("".intern())), decodeString(decodeChars("".intern())) };
    }

    protected static Icon editProjectIcon = ModuleIconLoader.loadIcon(decodeString(decodeChars("".intern())));

    protected static Icon addToProjectIcon = ModuleIconLoader.loadIcon(decodeString(decodeChars("".intern())));

    protected static StudioAction addToProjectAction = new StudioAction(183, strings[2], strings[0],
            strings[1], addToProjectIcon, (KeyStroke) null);

    protected static StudioAction editProjectAction = new StudioAction(ProjectActions.ACTION_EDIT_PROJECT, strings[3],
            strings[3], strings[1], editProjectIcon, (KeyStroke) null);

    protected static StudioAction[] actions = { addToProjectAction, editProjectAction };

    public StudioAction[] getMultiObjectActions() {
        return actions;
    }

    public boolean isMultiObjectActionSupported(int action, StudioNode[] nodes) {
        if (anyProjectNode(nodes)) {
            return false;
        }
        if ((anySentinelOrVc(nodes))) {
            return false;
        }
        return (action == 183) || (action == ProjectActions.ACTION_EDIT_PROJECT);
    }

    public boolean isMultiObjectActionEnabled(int actionId, StudioNode[] nodes) {
        return (actionId == 183) || (actionId == ProjectActions.ACTION_EDIT_PROJECT);
    }

    protected boolean anyProjectNode(StudioNode[] nodes) {
        if (nodes == null) {
            return false;
        }
        for (int n = 0; n < nodes.length; n++) {
            if (isProjectNode(nodes[n])) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param node StudioNode
     * @return boolean
     */
    protected boolean isProjectNode(StudioNode node) {
        if (node instanceof ProjectFolderNode) {
            return true;
        }
        return false;
    }

    protected boolean anySentinelOrVc(StudioNode[] nodes) {
        if (nodes == null) {
            return false;
        }
        for (int n = 0; n < nodes.length; n++) {
            if (isSentinelOrVc(nodes[n])) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param node StudioNode
     * @return boolean
     */
    protected boolean isSentinelOrVc(StudioNode node) {
        if (node instanceof SentinelNode) {
            return true;
        }
        if (node instanceof VCDatabaseObject) {
            return true;
        }
        return false;
    }

    public int performMultiObjectAction(int actionId, StudioNode[] nodes) {
        if (actionId == 183) {
            addToProject(nodes);
            return 1;
        }
        else if (actionId == ProjectActions.ACTION_EDIT_PROJECT) {
            editFirstNode(nodes);
            return 1;
        }
        else {
            return 0;
        }

    }

    protected void editFirstNode(StudioNode[] nodes) {
        if (nodes == null) {
            return;
        }
        if (nodes.length == 0) {
            return;
        }
        BaseProjectNode.showProjectsFor(nodes[0]);
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '2';
        }
        return chars;
    }

    // Reverses the XOR masking applied to the string constants.
    private static String decodeString(char[] chars) {
        int n = 0;
        while (n < chars.length) {
            switch (n % 5) {
            case 0:
                chars[n] ^= '\u0002';
                break;
            case 1:
                chars[n] ^= '\u0005';
                break;
            case 2:
                chars[n] ^= '=';
                break;
            case 3:
                chars[n] ^= '|';
                break;
            default:
                chars[n] ^= '2';
            }
            n++;
        }
        return new String(chars).intern();
    }

}
