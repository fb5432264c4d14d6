/*
 * Asks for a file name and writes the document to it as indented XML under a query root. Pressing
 * Enter in the field runs the dialog's listener. save walks the tables, joins, SELECT list,
 * conditions, GROUP BY and ORDER BY in that order, one child element per entry, and a successful
 * write marks the document unmodified.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.SortOrder;
import com.alvino.qbuild.model.ListEntry;
import com.andrix.xml.AxmlDocument;
import com.andrix.xml.AxmlNode;

import java.awt.Window;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.swing.JTextField;

/**
 * Saves the query as a builder project file, which QBuildUtils.loadProject opens again.
 */
class SaveDialog extends BaseDialog {
    private final Document document;
    private final JTextField fileField = new JTextField(40);

    SaveDialog(Window owner, Document document) {
        super(owner, "Save");
        this.document = document;
        fileField.addActionListener(new SaveDialogListener(this));
        getContentPane().add(fileField);
        pack();
        setLocationRelativeTo(owner);
    }

    void apply() throws Exception {
        save();
    }

    /** Writes the tables, joins, columns, conditions, GROUP BY and ORDER BY lists to the file. */
    void save() throws Exception {
        AxmlDocument xml = new AxmlDocument();
        AxmlNode root = xml.createRoot("query");
        for (Map.Entry<String, DatabaseObject> table : document.getTables().entrySet()) {
            // Both the table's name and the document's alias go on the element, for example name
            // "orders" with alias "o".
            child(root, "table", "name", table.getValue().getName()).setAttribute("alias", table.getKey());
        }
        for (BuildItem join : document.getJoins()) {
            child(root, "join", "left", join.getLeft().getText()).setAttribute("right", join.getRight().getText());
        }
        for (Cell cell : document.getSelectList()) {
            child(root, "column", "text", cell.getText());
        }
        for (BuildItem item : document.getItemList()) {
            AxmlNode node = child(root, "item", "left", item.getLeft().getText());
            // Kind is saved by its label and status by its name, so loading has to map them back
            // from those strings.
            node.setAttribute("kind", item.getKind().getLabel());
            node.setAttribute("right", item.getRight().getText());
            node.setAttribute("status", item.getStatus().getName());
            node.setAttribute("enabled", String.valueOf(item.isEnabled()));
        }
        for (ListEntry group : document.getGroupList()) {
            child(root, "group", "text", group.getCell().getText());
        }
        for (ListEntry order : document.getOrderList()) {
            child(root, "order", "text", order.getCell().getText())
                .setAttribute("desc", String.valueOf(order.getKind() == SortOrder.second));
        }
        xml.setFlag(AxmlDocument.INDENT, true);
        // The field's text is used as the path as it stands; an existing file is overwritten.
        OutputStream out = new FileOutputStream(fileField.getText());
        try {
            xml.formatToStream(out);
        } finally {
            // Closed even when formatting throws; the exception still reaches the caller.
            out.close();
        }
        // Reached only after the file was written and closed, so a failed save leaves the document
        // marked modified.
        document.setModified(false);
    }

    private static AxmlNode child(AxmlNode parent, String tag, String attribute, String value) {
        AxmlNode node = parent.addNode(tag);
        node.setAttribute(attribute, value);
        return node;
    }

    static void save(SaveDialog dialog) throws Exception {
        dialog.save();
    }
}
