/*
 * Action listener that acts only on VersionEvent instances, passing the event's version and the
 * application's version combo box to TuneApplication.applyVersion; other action events are
 * ignored.
 */
package com.alvino.tune;

import com.alvino.tune.sqlversions.VersionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlVersionListener implements ActionListener {
    private final TuneApplication owner;

    SqlVersionListener(TuneApplication owner) {
        this.owner = owner;
    }

    @Override
	public void actionPerformed(ActionEvent evt) {
        if (evt instanceof VersionEvent) {
            TuneApplication.applyVersion(this.owner, TuneApplication.getVersionCombo(this.owner),
                                         ((VersionEvent)evt).getVersion());
        }
    }

}
