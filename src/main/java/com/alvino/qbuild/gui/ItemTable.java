package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Document;

import java.util.List;

/**
 * The joins of the query, in their order.
 */
class ItemTable extends EntryTable {
    ItemTable(Document document) {
        super(document);
    }

    List getItems() {
        return document.getJoins();
    }

    static ItemTable getTableModel(ItemTable list) {
        return list;
    }

    static ItemTable getParentPanel(ItemTable list) {
        return list;
    }
}
