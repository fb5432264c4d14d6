/*
 * A JTree over a fixed label array. NodeTreeModel makes labels[0] the root and the rest its
 * children, and LabelTreeCellRenderer draws the rows with this tree's background and collapse
 * state. Both reach the array and the colour through the static package accessors. The colours
 * follow GUIDefaults.isDarkMode.
 */
package com.alvino.explan.gui;

import com.alvino.explan.ids115.ui.CollapsiblePanel;
import com.alvino.ifxstudio.GUIDefaults;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTree;

/*
 * Label Tree
 */
public class LabelTree extends JTree {
    // Private members
    private String[] labels;
    /**
     * Reads the mode once per instance, so a later mode switch does not recolour trees that
     * already exist.
     */
    private Color backgroundColor = (GUIDefaults.isDarkMode)
	? Color.DARK_GRAY
	: new Color(233, 233, 233);
    private Color borderColor = (GUIDefaults.isDarkMode)
	? Color.BLACK : Color.blue;

    /*
     * Constructor
     */
    LabelTree(String[] labels)
    {
        this.labels = labels;
	setModel(new NodeTreeModel(this));
	setCellRenderer(new LabelTreeCellRenderer(this));
	setBorder(BorderFactory.createLineBorder(borderColor));
	setBackground(backgroundColor);
	setShowsRootHandles(true);
	// Starts with the root row collapsed, so only labels[0] shows until the user expands it.
	collapseRow(0);
    }

    /**
     * Builds a standalone CollapsiblePanel that holds a label and its value; it uses no tree
     * state.
     */
    public static CollapsiblePanel newInfoEntry
	(String label, String value) {
	CollapsiblePanel cpane = new CollapsiblePanel();
	cpane.setMessage(label, value);
	return cpane;
    }

    /*
     * Find label index
     */
    public int indexOfLabel(String label) {
	// Linear search that returns the first matching position, or -1. With duplicate labels the
	// earliest index wins, and label must be non-null because equals is called on it.
	for (int i = 0; i < labels.length; i++) {
	    if (label.equals(labels[i])) {
		return i;
	    }
	}

	return -1;
    }

    static Color backgroundOf(LabelTree tree) {
	return tree.backgroundColor;
    }

    static String[] labelsOf(LabelTree tree) {
	return tree.labels;
    }
}
