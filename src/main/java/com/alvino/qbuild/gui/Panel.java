/*
 * Base of the builder's panels: a BorderLayout container whose subclasses reload their part of the
 * query in refresh.
 */
package com.alvino.qbuild.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel of the builder that shows a part of the query again on refresh().
 */
abstract class Panel extends JPanel {
    Panel() {
        super(new BorderLayout());
    }

    abstract void refresh();
}
