/*
 * Decides from a session's class and numeric version which form of plan to expect.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.informix.InformixSession;

/**
 * Which plan a session's server gives.
 */
public class ExplainSupport {
    /** True unless the session is on an Informix server of version 11.50 or later, which gives statistics. */
    public static boolean usesClassicPlan(DatabaseSession session) {
        // Any session that is not an InformixSession counts as classic; with Informix, 114999 is
        // classic and 115000 is not.
        return !(session instanceof InformixSession) || ((InformixSession) session).getNumericVersion() < 115000;
    }
}
