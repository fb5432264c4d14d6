package com.alvino.qbuild.util;

import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class CellEditorCommitListener implements ActionListener {
    
    private final ConfirmDialog owner;
    
    CellEditorCommitListener(ConfirmDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ev) {
        ConfirmDialog.setCommitting(owner, true);
        int column = ConfirmDialog.getTable(owner).getEditingColumn();
        int row = ConfirmDialog.getTable(owner).getEditingRow();
        Component jTextField = ConfirmDialog.getTable(owner).getEditorComponent();
        if (jTextField instanceof JTextField)
        {
            String value = ((JTextField)jTextField).getText();
            ConfirmDialog.getTable(owner).setValueAt(value, row, column);
        }
            try{
                ConfirmDialog.commit(owner, ConfirmDialog.getFilter(owner)
                                        , ConfirmDialog.getTarget(owner));
                owner.setVisible(false);
            }catch(Exception ex)
            {
                NarrowOptionPane.showErrorDialog(owner, ex.getMessage());
                return;
            }
    }
    
}
