package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.ModelType;
import com.alvino.qbuild.model.NewItem;

import java.awt.Window;
import java.io.File;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Saves the query as a builder project file, which QBuildUtils.loadProject opens again.
 */
class ConfirmDialog extends BaseDialog {
    private final Document document;
    private final JTextField fileField = new JTextField(40);

    ConfirmDialog(Window owner, Document document) {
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
        org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = xml.createElement("query");
        xml.appendChild(root);
        for (Map.Entry<String, DatabaseObject> table : document.getTables().entrySet()) {
            child(root, "table", "name", table.getValue().getName()).setAttribute("alias", table.getKey());
        }
        for (BuildItem join : document.getJoins()) {
            child(root, "join", "left", join.getLeft().getText()).setAttribute("right", join.getRight().getText());
        }
        for (Cell cell : document.getSelectList()) {
            child(root, "column", "text", cell.getText());
        }
        for (BuildItem item : document.getItemList()) {
            Element e = child(root, "item", "left", item.getLeft().getText());
            e.setAttribute("kind", item.getKind().getLabel());
            e.setAttribute("right", item.getRight().getText());
            e.setAttribute("status", item.getStatus().getName());
            e.setAttribute("enabled", String.valueOf(item.isEnabled()));
        }
        for (NewItem group : document.getGroupList()) {
            child(root, "group", "text", group.getCell().getText());
        }
        for (NewItem order : document.getOrderList()) {
            child(root, "order", "text", order.getCell().getText())
                .setAttribute("desc", String.valueOf(order.getKind() == ModelType.second));
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(xml), new StreamResult(new File(fileField.getText())));
        document.setModified(false);
    }

    private static Element child(Element parent, String tag, String attribute, String value) {
        Element e = parent.getOwnerDocument().createElement(tag);
        e.setAttribute(attribute, value);
        parent.appendChild(e);
        return e;
    }

    static void save(ConfirmDialog dialog) throws Exception {
        dialog.save();
    }
}
