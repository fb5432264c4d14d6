/*
 * A ConditionPanel with nothing added; the condition listeners and combo editors take this type.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Document;

/**
 * The condition table of the builder, as its row listeners and editors reach it.
 */
class DefaultTable extends ConditionPanel {
    DefaultTable(Document document) {
        super(document);
    }
}
