/*
 * A modal dialog that collects checked columns and a free text and joins them into one string.
 * Helper objects built with the dialog (the renderer, the listeners, the text document and the
 * column model) reach its private parts through the static accessors. They store the outcome with
 * setResult and refresh the OK button with updateState. getEnteredText is read after the dialog is
 * hidden and gives null while no result has been stored.
 */
package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Picks columns of a table and takes a text; gives the checked columns, then the text, for the editor.
 */
class EntryDialog extends JDialog {
    static Class selectionColumnClass;
    static Class nameColumnClass;

    private final JComboBox tableSelector = new JComboBox();
    private final ColumnSelectionTableModel columnModel;
    private final JTable columnTable;
    private final JTextField textField = new JTextField(30);
    private final JButton okButton = new JButton("OK");
    /**
     * Null until setResult stores one. getEnteredText treats null as no answer and any string,
     * even an empty one, as an answer.
     */
    private String result;

    EntryDialog(DatabaseAccessor accessor) {
        setModal(true);
        columnModel = new ColumnSelectionTableModel(this);
        columnTable = new JTable(columnModel);
        // A blank first item comes before any database object; with a null accessor it is the only
        // entry.
        tableSelector.addItem("");
        if (accessor != null) {
            for (StudioNode node : new InformixDatabase(accessor).getChildren(false)) {
                tableSelector.addItem(node);
            }
        }
        tableSelector.setRenderer(new DatabaseObjectRenderer(this));
        tableSelector.addActionListener(new TableSelectionListener(this));
        textField.setDocument(new NotifyingDocument(this));
        textField.addActionListener(new RefreshListener(this));
        okButton.addActionListener(new ApplyAndCloseListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ClearAndCloseListener(this));
        JPanel south = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancel);
        south.add(textField, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(tableSelector, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(columnTable));
        getContentPane().add(south, BorderLayout.SOUTH);
        // Called once before the dialog is shown, so OK starts in step with the empty text and the
        // model's first selection.
        updateState(this);
        setSize(400, 400);
        // Passing null centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /** The checked columns and the typed text, or null after Cancel. */
    String getEnteredText() {
        if (result == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // Names come in the order getSelected gives them, separated by a comma and a space.
        for (Object column : ColumnSelectionTableModel.getSelected(columnModel)) {
            text.append(text.length() == 0 ? "" : ", ").append(((TEColumn) column).getName());
        }
        // No text gives just the names, and text without names gives just the text. Both together
        // give the names, a space, then the text: columns a and b with text x give "a, b x".
        // Neither gives an empty string.
        return result.length() == 0 ? text.toString() : text.length() == 0 ? result : text + " " + result;
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked NoClassDefFoundError with the original
            // exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static void setResult(EntryDialog dialog, String text) {
        // The stored value decides what getEnteredText returns; storing null makes it answer null.
        dialog.result = text;
    }

    static JTextComponent getTextField(EntryDialog dialog) {
        return dialog.textField;
    }

    /** OK is enabled once a column is checked or a text typed. */
    static void updateState(EntryDialog dialog) {
        // The text length is checked first, and the selection is read only when the text is empty.
        // Within this class only the constructor calls this method, so whatever changes the text
        // or the checks must call it again.
        dialog.okButton.setEnabled(dialog.textField.getDocument().getLength() > 0
            || !ColumnSelectionTableModel.getSelected(dialog.columnModel).isEmpty());
    }

    /**
     * These accessors hand out the live components themselves, for the helper classes.
     */
    static JComboBox getTableSelector(EntryDialog dialog) {
        return dialog.tableSelector;
    }

    static ColumnSelectionTableModel getColumnSelectionModel(EntryDialog dialog) {
        return dialog.columnModel;
    }

    static JTable getColumnTable(EntryDialog dialog) {
        return dialog.columnTable;
    }
}
