/*
 * Shows a query builder over a given query model in a dialog, with OK and Cancel buttons at the
 * bottom. OK takes the SQL from the builder's frame, inserts it into the text editor at its caret,
 * and then closes. Cancel closes without touching the editor. The getters expose the builder
 * component, its item panel and the query model.
 */
package com.alvino.qbuild;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.qbuild.gui.ItemEditor;
import com.alvino.qbuild.model.Document;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The query builder in a dialog; OK inserts the built SQL into the text editor at its caret.
 */
public class EditorDialog extends JDialog {
    private final QBuildDocument document;
    private final TextEditor editor;

    public EditorDialog(DatabaseAccessor accessor, TextEditor editor, Document query) {
        this.editor = editor;
        document = new QBuildDocument(accessor, query);
        // Added without a constraint, so it fills the centre of the content pane's border layout,
        // above the buttons.
        getContentPane().add(document);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Inserts the SQL into the editor and closes. */
    void apply() {
        // The caret position is read when OK is pressed, so the SQL goes where the cursor is at
        // that moment; the dialog is disposed only afterwards.
        editor.insert(editor.getCaretPosition(), document.getFrame().getSql());
        dispose();
    }

    public void setCaption(String caption) {
        setTitle(caption);
    }

    public ItemEditor getItemPanel() {
        return document.getFrame().getItemPanel();
    }

    /**
     * Returns the query model, while getDocument returns the builder component.
     */
    public Document getEditedDocument() {
        return document.getDocument();
    }

    public QBuildDocument getDocument() {
        return document;
    }
}
