/*
 * ActionEvent with id 0 and no command string, carrying the SqlVersion selected when it was fired,
 * possibly null.
 */
package com.alvino.tune.sqlversions;

import java.awt.event.ActionEvent;

public class VersionEvent extends ActionEvent
{
    private SqlVersion version;

    public VersionEvent(final Object source, final SqlVersion version) {
        super(source, 0, null);
        this.version = version;
    }

    public SqlVersion getVersion() {
        return this.version;
    }
}
