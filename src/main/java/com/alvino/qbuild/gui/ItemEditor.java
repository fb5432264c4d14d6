/*
 * A DefaultTable whose addNewItem is public, so code outside the package can add an empty
 * condition.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Document;

/**
 * The condition table of the builder, as the item editor's listeners reach it.
 */
public class ItemEditor extends DefaultTable {
    ItemEditor(Document document) {
        super(document);
    }

    /** Adds an empty condition. */
    public void addNewItem() {
        super.addNewItem();
    }
}
