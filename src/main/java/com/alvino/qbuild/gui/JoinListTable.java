/*
 * Shows the document's joins in the SELECT list table: only getItems differs, and the superclass
 * constructor's refresh already reads the joins through it.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Document;

import java.util.List;

/**
 * The joins of the query, in their order.
 */
class JoinListTable extends SelectListTable {
    JoinListTable(Document document) {
        super(document);
    }

    List getItems() {
        return document.getJoins();
    }

    static JoinListTable getTableModel(JoinListTable list) {
        return list;
    }

    static JoinListTable getParentPanel(JoinListTable list) {
        return list;
    }
}
