/*
 * Builds SELECT, INSERT and UPDATE templates for the object set by setObject, reading its columns
 * through IfxTableMetaData each time. Each template is written into the text area, and focus is
 * then moved on a queued FocusRunnable. The three buttons are given FirstActionListener,
 * SecondActionListener and ThirdActionListener.
 */
package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Generates the SELECT, INSERT and UPDATE templates of the chosen object; their values are parameters.
 */
class TemplatePanel extends JPanel {
    final TemplateTextArea textArea;
    Component focusComponent;
    private DatabaseObject object;

    TemplatePanel(TemplateDialog owner) {
        super(new BorderLayout());
        textArea = new TemplateTextArea(owner);
        focusComponent = textArea;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("SELECT", new FirstActionListener(this)));
        buttons.add(button("INSERT", new SecondActionListener(this)));
        buttons.add(button("UPDATE", new ThirdActionListener(this)));
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(textArea));
    }

    private static JButton button(String text, java.awt.event.ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    void setObject(DatabaseObject object) {
        this.object = object;
    }

    private TEColumn[] columns() {
        // The columns are read again on every call, and an empty array comes back while no object
        // is set.
        return object == null ? new TEColumn[0] : new IfxTableMetaData(object).getColumnList();
    }

    private static String list(TEColumn[] columns, String suffix, String separator) {
        StringBuilder text = new StringBuilder();
        for (TEColumn column : columns) {
            // There is no separator before the first name. Columns a and b with suffix " = ?" and
            // separator ", " give "a = ?, b = ?".
            text.append(text.length() == 0 ? "" : separator).append(column.getName()).append(suffix);
        }
        return text.toString();
    }

    private void show(String template) {
        textArea.setText(template);
        // Queued so the focus change runs after the current event has been handled.
        SwingUtilities.invokeLater(new FocusRunnable(this));
    }

    void handleFirstAction(ActionEvent e) {
        // With no object chosen, each template action leaves the text unchanged.
        if (object != null) {
            show("SELECT " + list(columns(), "", ", ") + "\nFROM " + object.getName());
        }
    }

    void handleSecondAction(ActionEvent e) {
        if (object != null) {
            TEColumn[] columns = columns();
            // One placeholder per column: three columns give "VALUES (?, ?, ?)". A table with no
            // columns gives empty parentheses on both lines.
            show("INSERT INTO " + object.getName() + " (" + list(columns, "", ", ") + ")\nVALUES ("
                + String.join(", ", java.util.Collections.nCopies(columns.length, "?")) + ")");
        }
    }

    void handleThirdAction(ActionEvent e) {
        if (object != null) {
            TEColumn[] columns = columns();
            java.util.List<TEColumn> keys = new java.util.ArrayList<TEColumn>();
            for (TEColumn column : columns) {
                if (column.isPrimaryKey()) {
                    keys.add(column);
                }
            }
            // Every column, keys included, appears in SET. Keys a and b give "WHERE a = ? AND b =
            // ?", and a table without primary key columns gives no WHERE line.
            show("UPDATE " + object.getName() + "\nSET " + list(columns, " = ?", ", ")
                + (keys.isEmpty() ? "" : "\nWHERE " + list(keys.toArray(new TEColumn[0]), " = ?", " AND ")));
        }
    }
}
