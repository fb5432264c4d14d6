/*
 * Project-explorer copy of an ObjectExplorerNode. The constructor copies the source node's
 * properties, explorer node, ID, user object, tooltip and login profile. It then builds the action
 * list and the display text, which is the caption, a separator and the database name.
 * performCustomAction sends default and link actions to the superclass and handles the other
 * actions according to the explorer node's ID and this node's own ID.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.projectfolders.api.CustomProjectListener;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerNode;
import com.alvino.semantic.informix.InformixFlags;

import java.util.HashMap;
import java.util.Map;

public class ProjectNode extends ObjectExplorerNode {

    /**
     * Filled once by the static block below and used only when building the display text.
     */
    private static String separator;

    // Restores the encoded separator literal; the mask repeats every five characters.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        separator = new String(chars).intern();
    }

    public ProjectNode(ObjectExplorerNode node, CustomProjectListener listener, DatabaseAccessor accessor) {
        super();

        // The value read here is the base for the increment at the end of the constructor.
        int a = ProjectNodeBase.guard;
        setProperties(node.getProperties());

        setExplorerNode(node.getExplorerNode());
        // This has to follow setExplorerNode, because the ID is read from the copied explorer
        // node.
        setID(getExplorerNode().getID());

        // initActions reads the explorer node's actions, caption and database, so it must run
        // after setExplorerNode.
        initActions();

        setUserObject(node.getUserObject());
        setTooltip(node.getTooltip());
        setLoginProfile(node.getLoginProfile());

        // When InformixFlags.flowState is nonzero, ProjectNodeBase.guard becomes one more than its
        // value at the start of the constructor, which changes the branches later taken by this
        // class.
        if(InformixFlags.flowState!=0)
            ProjectNodeBase.guard=a+1;
    }

    public int performCustomAction(CustomActionEvent event) {
        int a = ProjectNodeBase.guard;
        if(a==0 && event.getActionCode()==ProjectActions.DEFAULT_ACTION)
            return super.performCustomAction(event);
        if(a==0 && event.getActionCode()==ProjectActions.LINK_ACTION)
            return super.performCustomAction(event);
        // When the explorer node's ID is zero or more the superclass handles the action; when it
        // is negative, an own ID below 1 gives 1 and any other own ID delegates. For example, an
        // explorer ID of -1 with an own ID of 0 returns 1.
        if(a==0) {
            int i = getExplorerNode().getID();
            if(a==0) {
                if(i<0) {
                    int p = getID();
                    if(a==0) {
                        if(p<1)
                            return 1;
                        return super.performCustomAction(event);
                    }
                    return p;
                }
                return super.performCustomAction(event);
            }
            return i;
        }
        return event.getActionCode();
    }

    private void initActions() {
        int a = ProjectNodeBase.guard;
        ownActions = new StudioAction[] {projectAction, explorerAction};

        StudioAction[] custom = getExplorerNode().getCustomActions();
        StudioAction[] l = custom;
        // When the explorer node has no actions of its own, the node offers just the project and
        // explorer actions.
        if(a == 0 && l == null) {
            allActions = ownActions;
        }
        else {
            if(a == 0) {
                // The explorer node's actions come first and the two own actions are appended;
                // three custom actions give five entries, with the own actions at indexes 3 and 4.
                allActions = new StudioAction[custom.length + ownActions.length];
                System.arraycopy(custom, 0, allActions, 0, custom.length);
                l = ownActions;
            }
            System.arraycopy(l, 0, allActions, custom.length, ownActions.length);

            if(a!=0)
                allActions = ownActions;
        }
        // The display text is the caption, then the separator, then the database name.
        displayText = getExplorerNode().getCaption() + separator + getExplorerNode().getDatabase();
    }

    protected void setProperties(Map map) {
        int a = ProjectNodeBase.guard;
        // A null map is ignored, and the current properties stay as they are.
        if(map ==null)
            return;
        Map p = properties;
        if(a==0) {
            // The property map is created on first use with an initial capacity of 4.
            if(p == null)
                properties = new HashMap(4);
            p = properties;
        }
        // putAll replaces the value of any key that is already present with the incoming value.
        p.putAll(map);
    }
}
