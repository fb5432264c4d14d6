/*
 * Provides one studio action that, when fired from a text editor, asks the ExplainController to
 * show the graph. Its texts and icon name come from a static text table that is filled at class
 * load by unmasking string constants. The constructor builds the StudioAction from that table.
 * getSupportedActions hands out a cached array holding a separator followed by that action. The
 * popup-menu callbacks do nothing.
 */
package com.alvino.explan.ids115.graph;

import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.tune.ProgressPanel;

import java.util.Vector;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class GraphPopupAction implements StudioActionProcessor, PopupMenuListener {
    final int actionCode;
    final StudioAction action;
    StudioAction[] supportedActions;
    private final ExplainController owner;
    private static final String label;

    public GraphPopupAction(ExplainController explainController) {
        owner = explainController;
        this.actionCode = 12345678;
        // Entries 1 and 0 of the table are passed as the action's texts and entry 2 names the
        // icon, so the static initializer must have filled all three first; class loading
        // guarantees this.
        this.action = new StudioAction(this.actionCode, textTable[1], textTable[0], textTable[1], ModuleIconLoader.loadIcon(textTable[2]), 0, null);
        supportedActions = null;
    }

    public StudioAction[] getSupportedActions() {
        // Collect Actions
        if (supportedActions == null) {
            // Built only on the first call; later calls return the same array, so the separator
            // always comes before the action.
            Vector v = new Vector();
            v.add(ActionPool.separator);
            v.add(action);
            // produce array
            supportedActions = (StudioAction[]) v.toArray(new StudioAction[0]);
        }
        return supportedActions;
    }

    /**
     * Returns 1 and shows the graph only when the source is a TextEditor and the code matches; any
     * other source or code returns 0 with no side effect.
     */
    public int performAction(StudioActionEvent e) {
        if (e.getSource() instanceof TextEditor) {
            int handled = 0;
            if (e.getActionCode() == actionCode) {
                handled = 1;
                owner.showGraph(true);
            }
            return handled;
        } else {
            return 0;
        }
    }

    private ProgressPanel resolveQuery(QueryManager queryManager) {
        return null;
    }

    public boolean isActionSupported(int code) {
        return code == actionCode;
    }

    /**
     * Enablement mirrors support: only this action's own code returns true.
     */
    public boolean isActionEnabled(int code) {
        return code == actionCode;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

    }

    public void popupMenuCanceled(PopupMenuEvent e) {

    }

    private static String[] textTable;

    static {
        // Runs once at class load; the three slots become textTable, which the constructor
        // indexes.
        String as[] = new String[3];
        label = unmask("");
        as[0] = unmask("");
        as[1] = unmask("");
        as[2] = unmask("");
        textTable = as;
    }

    // Reverses the XOR masking of the string constants
    private static String unmask(String masked) {
        char[] ac = masked.toCharArray();
        for (int i = 0; i < ac.length; i++) {
            int key;
            // Each character is XORed with one of five keys chosen by its position modulo 5, so
            // positions 0, 5 and 10 share a key; applying the same keys again restores the input.
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 57;
                    break;
            }
            ac[i] = (char) (ac[i] ^ key);
        }
        // Interning returns the shared canonical instance of the result.
        return new String(ac).intern();
    }
}
