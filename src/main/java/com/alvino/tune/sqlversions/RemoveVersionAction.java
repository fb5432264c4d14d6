/*
 * Swing action that ignores its event and asks the owning VersionsPanel to remove a version.
 */
package com.alvino.tune.sqlversions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RemoveVersionAction
        extends AbstractAction
{
    private final VersionsPanel owner;

    RemoveVersionAction(final VersionsPanel owner) {
        this.owner = owner;
    }

    @Override
	public void actionPerformed(final ActionEvent actionEvent) {
        VersionsPanel.removeVersion(this.owner);
    }
}
