/*
 * Rebuilds a Document from a saved project's XML in a fixed order. Tables come first, because
 * every later operand is resolved through Document.lookup against the columns of the tables
 * already added; joins, SELECT columns, conditions, GROUP BY and ORDER BY entries follow. Tables
 * are found again by name among the database's children, and a missing table aborts the whole
 * load. The modified flag is cleared at the end, since adding tables and joins marks the document
 * dirty.
 */
package com.alvino.qbuild.util;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.OrderEntry;
import com.alvino.qbuild.model.ItemKind;
import com.alvino.qbuild.model.ItemStatus;
import com.alvino.qbuild.model.Kinds;
import com.alvino.qbuild.model.SortOrder;
import com.alvino.qbuild.model.ListEntry;
import com.andrix.xml.AxmlDocument;
import com.andrix.xml.AxmlNode;

/**
 * Reads a saved builder project: its tables (found again in the database), joins, columns, conditions, GROUP BY
 * and ORDER BY lists.
 */
public class ModelLoader {
    public static Document load(AxmlDocument xml, DatabaseAccessor accessor) throws Exception {
        Document doc = new Document(accessor);
        AxmlNode root = xml.getRoot();
        // Fetched once and searched for every saved table.
        StudioNode[] objects = new InformixDatabase(accessor).getChildren(false);
        for (AxmlNode n = root.getChildByTag("table"); n != null; n = root.getChildByTag("table", n)) {
            DatabaseObject table = null;
            for (StudioNode object : objects) {
                // Names are compared exactly, including case; if several objects match, the last
                // one wins.
                if (object instanceof DatabaseObject && ((DatabaseObject) object).getName().equals(n.getAttribute("name"))) {
                    table = (DatabaseObject) object;
                }
            }
            if (table == null) {
                // The exception message is the missing table's name.
                throw new Exception(n.getAttribute("name"));
            }
            // The saved alias is reused; a missing or blank alias falls back to the table name,
            // and a clash gets a numbered alias.
            doc.addTable(table, n.getAttribute("alias"));
        }
        for (AxmlNode n = root.getChildByTag("join"); n != null; n = root.getChildByTag("join", n)) {
            doc.addJoin(cell(doc, n.getAttribute("left")), cell(doc, n.getAttribute("right")));
        }
        for (AxmlNode n = root.getChildByTag("column"); n != null; n = root.getChildByTag("column", n)) {
            doc.getSelectList().add(cell(doc, n.getAttribute("text")));
        }
        for (AxmlNode n = root.getChildByTag("item"); n != null; n = root.getChildByTag("item", n)) {
            BuildItem item = new BuildItem();
            item.setLeft(cell(doc, n.getAttribute("left")));
            item.setRight(cell(doc, n.getAttribute("right")));
            // An unknown kind label leaves the default "=".
            for (ItemKind kind : Kinds.allKinds) {
                if (kind.getLabel().equals(n.getAttribute("kind"))) {
                    item.setKind(kind);
                }
            }
            // Searched in enabledStatuses, which holds every connector except END; an unmatched
            // status stays AND.
            for (ItemStatus status : ItemStatus.enabledStatuses) {
                if (status.getName().equals(n.getAttribute("status"))) {
                    item.setStatus(status);
                }
            }
            // Only the exact text "false" disables an item.
            item.setEnabled(!"false".equals(n.getAttribute("enabled")));
            // addRow does not mark the document dirty.
            doc.addRow(item);
        }
        for (AxmlNode n = root.getChildByTag("group"); n != null; n = root.getChildByTag("group", n)) {
            ListEntry group = new ListEntry();
            group.setCell(cell(doc, n.getAttribute("text")));
            // Group entries keep the default sort order.
            doc.getGroupList().add(group);
        }
        for (AxmlNode n = root.getChildByTag("order"); n != null; n = root.getChildByTag("order", n)) {
            OrderEntry order = new OrderEntry();
            order.setCell(cell(doc, n.getAttribute("text")));
            // Only the exact text "true" gives SortOrder.second.
            order.setKind("true".equals(n.getAttribute("desc")) ? SortOrder.second : SortOrder.first);
            doc.getOrderList().add(order);
        }
        // Cleared last because addTable and addJoin set the flag while loading.
        doc.setModified(false);
        return doc;
    }

    /** The column that the text names, else the text as a value. */
    private static Cell cell(Document doc, String text) {
        Cell column = doc.lookup(text);
        // A value whose text names a column, in any case, is read back as that column; any other
        // text becomes a plain value with that text.
        return column != null ? column : new Cell(text);
    }
}
