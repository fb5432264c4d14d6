/*
 * Swing action that ignores its event and asks the owning VersionsPanel to add a version.
 */
package com.alvino.tune.sqlversions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddVersionAction
        extends AbstractAction
{
    private final VersionsPanel owner;

    AddVersionAction(final VersionsPanel owner) {
        this.owner = owner;
    }

    @Override
	public void actionPerformed(final ActionEvent actionEvent) {
        VersionsPanel.addVersion(this.owner);
    }
}
