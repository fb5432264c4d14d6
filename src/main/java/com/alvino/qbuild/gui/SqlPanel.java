/*
 * Shows the document's SQL in a text editor that starts read-only, with an Edit check box above it
 * wired to EditableToggleListener. refresh rebuilds the text from the document unless editing is
 * set, so text typed by hand survives later changes. getSql returns whatever the editor holds.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.qbuild.model.Document;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

/**
 * The SQL built from the query; while "Edit" is on, it may be changed by hand and is no longer rebuilt.
 */
class SqlPanel extends Panel {
    private final Document document;
    private final JCheckBox editToggle = new JCheckBox("Edit");
    private final TextEditor editor = ConfigurationManager.createTextEditor("");
    private boolean editing;

    SqlPanel(Document document) {
        this.document = document;
        editor.setEditable(false);
        editToggle.addActionListener(new EditableToggleListener(this));
        add(editToggle, "North");
        add(ConfigurationManager.makeScrollableEditor(editor));
    }

    AbstractButton editToggle() {
        return editToggle;
    }

    SqlPanel tableModel() {
        return this;
    }

    TextEditor editor() {
        return editor;
    }

    void setEditing(boolean editing) {
        this.editing = editing;
    }

    void refresh() {
        if (!editing) {
            // Replaces the whole text, so hand edits are lost once editing is off again and a
            // refresh runs.
            editor.setText(document.toSql());
        }
    }

    String getSql() {
        return editor.getText();
    }
}
