/*
 * Swing action that ignores its event and asks the owning VersionsPanel to edit a version.
 */
package com.alvino.tune.sqlversions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditVersionAction
        extends AbstractAction
{
    private final VersionsPanel owner;

    EditVersionAction(final VersionsPanel owner) {
        this.owner = owner;
    }

    @Override
	public void actionPerformed(final ActionEvent actionEvent) {
        VersionsPanel.editVersion(this.owner);
    }
}
