/*
 * Commits the table chooser's choice. The action marks the dialog as committing and copies any
 * text still in the cell editor into the table model. It then commits the dialog's filter and
 * target, and hides the dialog only if that commit succeeds.
 */
package com.alvino.qbuild.util;

import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class CellEditorCommitListener implements ActionListener {
    
    private final TableChooserDialog owner;
    
    CellEditorCommitListener(TableChooserDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ev) {
        TableChooserDialog.setCommitting(owner, true);
        int column = TableChooserDialog.getTable(owner).getEditingColumn();
        int row = TableChooserDialog.getTable(owner).getEditingRow();
        Component jTextField = TableChooserDialog.getTable(owner).getEditorComponent();
        // While the cell is still being edited, the typed text is not yet in the model. When no
        // text field is editing, this copy is skipped.
        if (jTextField instanceof JTextField)
        {
            String value = ((JTextField)jTextField).getText();
            TableChooserDialog.getTable(owner).setValueAt(value, row, column);
        }
            try{
                TableChooserDialog.commit(owner, TableChooserDialog.getFilter(owner)
                                        , TableChooserDialog.getTarget(owner));
                owner.setVisible(false);
            }catch(Exception ex)
            {
                // On failure the exception's message is shown and the dialog stays open.
                NarrowOptionPane.showErrorDialog(owner, ex.getMessage());
                return;
            }
    }
    
}
