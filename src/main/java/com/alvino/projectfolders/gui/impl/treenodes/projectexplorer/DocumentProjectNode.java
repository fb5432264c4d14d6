/*
 * Project-explorer node for documents: it shows its own icons and a small header text, and its
 * only context action is open. The document class is found by a name restored at class load. That
 * class is loaded by reflection on the first call to getDocumentClass and cached for every later
 * call.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.PropertiesManager;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.toolbar.ModuleIconLoader;

import javax.swing.Icon;

public class DocumentProjectNode extends ProjectNodeBase
{
    /**
     * Index 0 is the document class name read by getDocumentClass, and index 1 is the small header
     * text.
     */
    private static String[] labels = new String[] {
            decode(prepare("")),
            decode(prepare(""))
    };
    private static final Icon closedIcon = ModuleIconLoader.getIcon(decode(prepare("")));
    private static final Icon openIcon = ModuleIconLoader.getIcon(decode(prepare("")));

    public Icon getOpenIcon()
    { return openIcon; }

    public Icon getClosedIcon()
    { return closedIcon; }

    public DocumentProjectNode(ExplorerGroup group, BaseProjectNode node)
    {
        super(group, node);

        putProperty(PropertiesManager.HEADER_TEXT_SMALL, labels[1]);

    }

    public StudioAction[] getCustomActions()
    { return actions; }

    /**
     * This static, non-final array is shared by all instances, so a change to it affects every
     * document node.
     */
    protected static StudioAction[] actions = new StudioAction[]{
            openAction
    };

    /**
     * The cache is static, so one loaded class serves every instance; the type argument of
     * getDocumentClass does not change the result.
     */
    static Class documentClass;
    public Class getDocumentClass(int type)
    {
        // Loading happens only on the first call; later calls return the cached Class without
        // looking it up again.
        if(guard==0 && documentClass==null) {
            documentClass = loadClass(labels[0]);
        }
        return documentClass;
    }

    static Class loadClass(String name)
    {
        try {
            // Class.forName also initialises the named class, so its static initialisers run here
            // on first use.
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex) {
            // The checked exception is wrapped in an unchecked NoClassDefFoundError that keeps the
            // original as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    // First step of restoring an encoded string literal: single characters get an extra mask.
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x2d;
        return chars;
    }

    // Second step: every character is masked with a key that repeats every five positions.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 45;
                    break;
            }
            // A character is XORed with its key here; the single-character mask from prepare was
            // applied before this loop.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
