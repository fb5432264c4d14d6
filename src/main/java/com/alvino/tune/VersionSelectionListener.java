/*
 * Applies a chosen version to the host's panel through BaseDialog.applyVersion. Only a
 * VersionEvent carries a version, taken from getVersion. Any other ActionEvent is ignored and has
 * no effect.
 */
package com.alvino.tune;

import com.alvino.tune.sqlversions.VersionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which forwards the selected version to the <code>BaseDialog.applyVersion</code>
 * method.
 */
class VersionSelectionListener implements ActionListener {
    private final BaseDialog host;

    VersionSelectionListener(BaseDialog host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        if (e instanceof VersionEvent) {
            BaseDialog.applyVersion(host, host.panel, ((VersionEvent) e).getVersion());
        }
    }
}
