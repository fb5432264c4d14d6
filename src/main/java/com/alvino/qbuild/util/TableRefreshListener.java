/*
 * Refreshes the chooser table without changing the filter: it reports all sorter rows changed,
 * then resorts them.
 */
package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.TableModelEvent;

class TableRefreshListener implements ActionListener {
    
    private final TableChooserDialog owner;
    
    TableRefreshListener(TableChooserDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent e) {
        // The change event comes before resort, in the same order the flag toggle listeners use.
        TableChooserDialog.getTable(owner).tableChanged(new TableModelEvent(TableChooserDialog.getSorter(owner)));
        TableChooserDialog.getSorter(owner).resort();
    }
    
}
