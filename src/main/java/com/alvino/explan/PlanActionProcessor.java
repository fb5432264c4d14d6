/*
 * One processor per query manager, stored as a property of it under this class and added to its
 * editor once. PlanResultPanel.bind points runner at the panel bound most recently, and
 * performAction passes each supported code to that runner.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;

/**
 * The editor's processor of the plan toolbar's Next (12010), which the toolbar
 * sends to the query manager: it hands the code to the plan runner bound last.
 */
class PlanActionProcessor implements StudioActionProcessor {
    private final QueryManager queryManager;
    /**
     * Must be set before performAction runs, which calls it without a null check.
     */
    PlanRunner runner;

    PlanActionProcessor(QueryManager queryManager) {
        this.queryManager = queryManager;
    }

    /** The query manager's processor, given to its editor on the first call. */
    static PlanActionProcessor of(QueryManager qm) {
        // The class object is a unique property key, so later calls find this processor again and
        // the editor never gets it twice.
        PlanActionProcessor processor = (PlanActionProcessor) qm.getProperty(PlanActionProcessor.class);
        if (processor == null) {
            processor = new PlanActionProcessor(qm);
            qm.setProperty(PlanActionProcessor.class, processor);
            qm.getEditor().addActionProcessor(processor);
        }
        return processor;
    }

    public StudioAction[] getSupportedActions() {
        // It offers no actions of its own; it only answers for code 12010.
        return new StudioAction[0];
    }

    public int performAction(StudioActionEvent e) {
        runner.performAction(e.getActionCode(), queryManager);
        return 1;
    }

    public boolean isActionSupported(int code) {
        return code == 12010;
    }

    public boolean isActionEnabled(int code) {
        return isActionSupported(code);
    }
}
