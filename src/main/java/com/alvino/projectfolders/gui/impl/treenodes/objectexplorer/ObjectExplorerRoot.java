/*
 * Root folder node of a project's object explorer, shown with its own icons, header texts and
 * context actions. All labels and icon names are restored from encoded literals when the class
 * loads, by passing each through prepare and then decode. The constructor stores a short header
 * and a full header, where the full header joins the caption with the linked project name.
 * getCustomActions returns a fixed shared list that extends the inherited folder actions with a
 * link action.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.ifxstudio.PropertiesManager;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.impl.ChildLinkFolder;
import com.alvino.toolbar.ModuleIconLoader;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ObjectExplorerRoot extends ObjectExplorerFolderBase{

    /**
     * Index 0 is the short header, index 1 joins the caption to the project name, and indexes 2 to
     * 4 feed the link action.
     */
    private static String[] labels = new String[]{
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
    };

    /**
     * Both icons are looked up once, when the class is initialised, and are then shared by every
     * instance.
     */
    private static final Icon closedIcon = ModuleIconLoader.getIcon(decode(prepare("")));
    private static final Icon openIcon = ModuleIconLoader.getIcon(decode(prepare("")));

    /**
     * The project must be a ChildLinkFolder; any other ProjectFolder makes this cast throw
     * ClassCastException.
     */
    private String getProjectName()
    { return (((ChildLinkFolder)getProject()).getLinkedName()); }

    public ObjectExplorerRoot(ProjectFolder project, ProjectFolderNode filterNode) {
        super(project, filterNode);

        putProperty(PropertiesManager.HEADER_TEXT_SMALL, labels[0]);
        // The full header is the caption, then labels[1], then the linked project name.
        putProperty(PropertiesManager.HEADER_TEXT, getCaption() + labels[1] + getProjectName());

    }

    public Icon getOpenIcon()
    { return openIcon; }

    public Icon getClosedIcon()
    { return closedIcon; }

    protected String getSmallHeaderText() {
        return labels[0];
    }

    /**
     * Static fields are initialised in declaration order, so labels is already filled when this
     * action reads it.
     */
    protected final static StudioAction customAction = new StudioAction(
            ProjectActions.LINK_ACTION,
            labels[3],
            labels[4],
            labels[2],
            linkIcon,
            (KeyStroke) null
    );

    /**
     * The array order is the menu order, and ActionPool.separator places attach-and-save and
     * remove in a group of their own.
     */
    protected final static StudioAction[] customActions = new StudioAction[] {
            propertiesAction,
            openAction,
            newAction,
            deleteAction,
            renameAction,
            collapseAction,
            customAction,
            ActionPool.separator, attachAndSaveAction, removeAction,
    };

    public StudioAction[] getCustomActions() {
        return customActions;
    }

    // First step of restoring an encoded string literal: single characters get an extra mask.
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 9;
        return chars;
    }

    // Second step: every character is masked with a key that repeats every five positions.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Position i takes the key of case i % 5, so index 7 uses the case 2 key and the five
            // keys repeat along the string.
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The array is changed in place, and intern makes equal decoded texts share one String
        // instance.
        return new String(chars).intern();
    }

}
