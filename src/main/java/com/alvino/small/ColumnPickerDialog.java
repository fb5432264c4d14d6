/*
 * Shows a table backed by ColumnSelectTableModel, which receives this dialog, with OK and Cancel
 * below it. The dialog is application modal, so the caller's setVisible(true) returns only after a
 * button or the window close hides it. The caller then reads getSelectedValues, which gives the
 * model's values only when OK was pressed. The grid is held and handed out through getTableModel.
 */
package com.alvino.small;

import com.alvino.ifxstudio.informix.DataEditorTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Picks columns of a data editor grid and the names they are given; after OK, the picked ones are the
 * selected values of its model.
 */
class ColumnPickerDialog extends JDialog {
    static Class booleanClass;
    static Class stringClass;

    private final DataEditorTableModel grid;
    private final ColumnSelectTableModel columns;
    /**
     * Stays false unless OK is pressed; Cancel and closing the window, which only hides a JDialog
     * by default, leave it false.
     */
    private boolean accepted;

    ColumnPickerDialog(Window owner, DataEditorTableModel grid) {
        super(owner, ModalityType.APPLICATION_MODAL);
        this.grid = grid;
        columns = new ColumnSelectTableModel(this);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is set before hiding because hiding ends the modal wait, and the caller
                // reads the result right after.
                accepted = true;
                setVisible(false);
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(new JTable(columns)));
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sizes the dialog to the table and buttons; the caller still has to show it.
        pack();
    }

    TableModel getTableModel() {
        return grid;
    }

    /** The names given to the picked columns, or null after Cancel. */
    String[] getSelectedValues() {
        return accepted ? columns.getSelectedValues() : null;
    }

    static Class classFor(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into an unchecked NoClassDefFoundError that keeps the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static ColumnPickerDialog getTable(ColumnPickerDialog context) {
        return context;
    }
}
