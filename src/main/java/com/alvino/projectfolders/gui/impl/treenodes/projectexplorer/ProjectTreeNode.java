/*
 * Project-explorer node that wraps an ObjectExplorerRoot and keeps a reference to it, which can be
 * read and replaced. It shows its own icons and answers the small-header property with a caption
 * built from the project and its own short label. All other properties go to the superclass. Its
 * context actions are a fixed list shaped like the root's, with its own link action.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.PropertiesManager;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerRoot;
import com.alvino.toolbar.ModuleIconLoader;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ProjectTreeNode extends ProjectNodeBase {

    private static String[] labels = new String[]{
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
    };

    private static final Icon closedIcon = ModuleIconLoader.getIcon(decode(prepare("")));
    private static final Icon openIcon = ModuleIconLoader.getIcon(decode(prepare("")));

    /**
     * The same root is passed to the superclass and kept here, and the setter can later replace
     * it.
     */
    ObjectExplorerRoot objectExplorerNode;

    public ObjectExplorerRoot getObjectExplorerNode() {
        return objectExplorerNode;
    }

    public void setObjectExplorerNode(ObjectExplorerRoot objectExplorerNode) {
        this.objectExplorerNode = objectExplorerNode;
    }

    public ProjectTreeNode(ObjectExplorerRoot objectExplorerNode, BaseProjectNode projectNode) {
        super(objectExplorerNode, projectNode);

        this.objectExplorerNode = objectExplorerNode;
    }

    /**
     * Returns an icon for this tree node.
     */
    public Icon getOpenIcon()
    { return openIcon; }

    /**
     * Returns the icon restored at class load, which is shared by every instance.
     */
    public Icon getClosedIcon()
    { return closedIcon; }

    public Object getProperty(Object name) {
        int a = guard;
        if (a == 0) {
            // equals is called on the constant, so a null name goes to the superclass.
            if (PropertiesManager.HEADER_TEXT_SMALL.equals(name))
                return ObjectExplorerRoot.buildCaption((ProjectFolder) getProject(), getSmallHeaderText());
            else
                return super.getProperty(name);
        }
        // When guard is nonzero, every name returns the small-header key itself.
        return PropertiesManager.HEADER_TEXT_SMALL;
    }

    /**
     * This text goes into the header caption that buildCaption builds in getProperty.
     */
    protected String getSmallHeaderText()
    { return labels[0]; }

    /**
     * The label array is passed as index 1, then 3, then 2, so the constructor's second, third and
     * fourth arguments come from those entries.
     */
    protected final static StudioAction customAction = new StudioAction(
            ProjectActions.LINK_ACTION,
            labels[1],
            labels[3],
            labels[2],
            linkIcon,
            (KeyStroke) null
    );

    /**
     * The order matches the root's list, so the menus of both node kinds line up entry for entry.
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
        // Only a one-character string gets the extra mask, and it is applied before the five-key
        // pass in decode.
        if (chars.length == 1)
            chars[0] ^= 0x43;
        return chars;
    }

    // Second step: every character is masked with a key that repeats every five positions.
    private static String decode(char[] chars) {
        // Index i is masked with the key of case i % 5, so index 5 uses the same key as index 0.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
