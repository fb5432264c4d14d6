/*
 * Handles an add-row action on a DefaultTable. It commits any open cell edit, appends a new empty
 * BuildItem to the parent panel and refreshes the panel. It then scrolls to the bottom of the
 * table and selects the last row.
 */
package com.alvino.qbuild.gui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import com.alvino.qbuild.model.BuildItem;

class AddRowListener implements ActionListener {
    
    private final DefaultTable table;
    
    AddRowListener(DefaultTable table) {
        this.table = table;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Stopping the edit first commits an unfinished cell value before the panel's items
        // change.
        DefaultTable.getTable(table).editingStopped(null);
        DefaultTable.getParentPanel(table).add(new BuildItem());
        DefaultTable.getParentPanel(table).refresh();
        // The table's preferred height marks its bottom edge, and a 10 by 10 rectangle ending
        // there scrolls the view to the end; for example, a height of 200 targets y 190 to 200.
        double y = DefaultTable.getTable(table).getPreferredSize().getHeight();
        ((JComponent) DefaultTable.getTable(table).getParent()).scrollRectToVisible(new Rectangle(0, (int) (y - 10), 10, 10));
        DefaultTable.getTable(table).getSelectionModel().setSelectionInterval(DefaultTable.getTable(table).getModel().getRowCount() - 1, DefaultTable.getTable(table).getModel().getRowCount() - 1);
    }
}
