/*
 * Keeps two check-box menu items mutually exclusive. On any action it checks its own item,
 * unchecks the other, and then asks the owning QueryGraph to run command 1017.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class ExclusiveMenuItemListener implements ActionListener {

    private final JCheckBoxMenuItem onItem;
    private final JCheckBoxMenuItem offItem;
    private final QueryGraph owner;

    ExclusiveMenuItemListener(QueryGraph owner, JCheckBoxMenuItem onItem, JCheckBoxMenuItem offItem) {
        this.owner = owner;
        this.onItem = onItem;
        this.offItem = offItem;
    }

    public void actionPerformed(ActionEvent e) {
        // Both states are set before the command runs, so the menu is already updated when the
        // command executes.
        onItem.setState(true);
        offItem.setState(false);
        QueryGraph.executeCommand(owner, 1017);
    }
}
