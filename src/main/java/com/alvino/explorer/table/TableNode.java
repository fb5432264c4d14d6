/*
 * Explorer tree node for a table. The static initializer builds the shared open and edit actions,
 * and the constructor stores column headers, tooltips, widths and the table itself as node
 * properties. getChildren loads the table's columns through ColumnLoader into ColumnNode children
 * and caches them in the inherited children field. performCustomAction handles the edit code by
 * opening the workspace object editor and passes other codes to the superclass. The string tables
 * are filled by the two static helpers before the static block runs, because field initializers
 * above it execute first in textual order.
 */
package com.alvino.explorer.table;

import com.alvino.toolbar.ColumnLoader;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.IconLoader;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;

import javax.swing.KeyStroke;

/**
 * A <code>StudioNode</code> representing an Informix table.
 *
 */
public class TableNode extends DatabaseNode
{
    private static final String[] HEADERS = {"", decodeString(decodeChars("")), decodeString(decodeChars(""))};
    private static final String[] TOOLTIPS = {"", decodeString(decodeChars("")), decodeString(decodeChars(""))};
    private static final int[] WIDTHS = {48, 0, 0};
    static StudioAction openAction;
    static StudioAction editAction;
    static StudioAction[] customActions;

    private static String[] strings = { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };

    static
    {
        // Codes 97351 and 97352 identify the two actions, and only 97352 is handled in
        // performCustomAction.
        openAction = new StudioAction(97351,
                strings[7], strings[5], null, IconLoader.getIcon(strings[6]), null);

        // The edit action is bound to Alt+Enter and is the only custom action this node exposes.
        editAction = new StudioAction(97352,
                strings[8], strings[10], null, IconLoader.getIcon(strings[9]), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK));

        customActions = new StudioAction[] {editAction};
    }

    /**
     *
     * @param table a <code>DatabaseObject</code> representing an Informix table.
     */
    public TableNode(DatabaseObject table)
    {
        super(table, strings[2]);
		// Each property key is an entry of the strings table, so reordering that array changes
		// which key holds which value.
		putProperty(strings[1], HEADERS);
        putProperty(strings[4], TOOLTIPS);
        putProperty(strings[0], WIDTHS);
        putProperty(strings[3], table);
    }

    /**
     * This method will always return true.
     * @return true.
     */
    public boolean allowsChildren()
    {
        return true;
    }

    public StudioAction[] getCustomActions()
    {
        return customActions;
    }

    /**
     * Return a StudioNode[] of the child columns for this table.
     * @param refresh load the columns again even if they are already loaded.
     * @return the child columns for this table.
     */
    public StudioNode[] getChildren(boolean refresh)
    {
        boolean addDup = ObjectGridPanel.addDupIfRequired;
        // Without refresh, a cached non-null array is returned at once; with the flag set, the
        // cache is returned even when it is null.
        if (!refresh)
        {
            if (addDup) return children;
            if (children != null) return children;
        }
        try
        {
            TEColumn[] columns = ColumnLoader.loadColumns(databaseObject, refresh);
            if (addDup || columns != null)
            {
                int len = columns.length;
                children = new StudioNode[len];
                int n = 0;
                while (n < len)
                {
                    // Each ColumnNode gets its position n, e.g. the third column gets index 2;
                    // with the flag set only the first column is created and the rest of the array
                    // stays null.
                    children[n] = new ColumnNode(columns[n], n);
                    n++;
                    if (addDup)
                        break;
                }
            }
        }
        catch (SQLException e)
        {
            // A failed load leaves children as it was, so the caller gets the previous array or
            // null.
            e.printStackTrace();
        }

        return children;
    }

    public int getType()
    {
        return 121;
    }

    public int performCustomAction(CustomActionEvent event)
    {
        int code = event.getActionCode();

        // With the flag set, no action runs and the code is returned unchanged.
        if (!ObjectGridPanel.addDupIfRequired)
        {
            switch (code)
            {
                case 97352:
                    // The edit code opens the current workspace's object editor on this node and
                    // returns 1; any other code gets the superclass's result.
                    StudioApplication.getCurrentWorkspace().invokeObjectEditor(this, 136);
                    return 1;
                default:
                    code = super.performCustomAction(event);
                    break;
            }
        }
        return code;
    }

    // First step of the string literal decoding: short literals get their first char XOR-ed.
    private static char[] decodeChars(final String string) {
        final char[] chars = string.toCharArray();
        // Only one-character strings get this extra XOR with 0x4a before decodeString applies its
        // rolling key; longer strings pass through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x4a;
        }
        return chars;
    }

    // Second step: XOR every char with a five-value rolling key.
    private static String decodeString(final char[] chars) {
        // The key is picked by index modulo 5, e.g. index 7 uses the case-2 key 41; the array is
        // changed in place and the resulting string is interned.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
