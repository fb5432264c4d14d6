/*
 * Turns toolbar action codes and explorer requests into calls on one plan panel. Each call either
 * moves the shown statement relative to the panel's current index or reads the plans again. The
 * runner keeps no state of its own beyond that panel.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;

/**
 * Carries out the plan toolbar's actions and the explorer's requests on a plan panel.
 */
public class PlanRunner {
    /** Content of the toolbar button that shows the next statement's plan. */
    public static final String buttonContent = ">";

    /**
     * The only object every action works on; it is set once in the constructor.
     */
    private final PlanResultPanel panel;

    PlanRunner(PlanResultPanel panel) {
        this.panel = panel;
    }

    /**
     * 1899 shows the previous statement's plan, 12010 the next one, 1999 all the
     * plans of the plan output, 2000 reads the captured plans again, 2002 redraws.
     */
    public void performAction(int code, QueryManager qm) {
        switch (code) {
            case 1899:
                panel.showStatement(panel.getCurrentIndex() - 1);
                break;
            case 12010:
                panel.showStatement(panel.getCurrentIndex() + 1);
                break;
            case 1999:
                panel.reload(true);
                break;
            case 2000:
                panel.reload(false);
                break;
            case 2002:
                // Asking again for the current index draws the same statement afresh without
                // moving.
                panel.showStatement(panel.getCurrentIndex());
                break;
            // Unknown codes are ignored, so no action runs for them.
            default:
                break;
        }
    }

    /** Shows the plan of the statement at the index. */
    public void select(int index) {
        panel.showStatement(index);
    }

    public void refresh() {
        // Same effect as action code 2000.
        panel.reload(false);
    }
}
