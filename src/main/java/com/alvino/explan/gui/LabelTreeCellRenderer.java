/*
 * Renders LabelTree rows as plain black text with no icon, on the tree's background whether or not
 * they are selected. While the root row is collapsed and labels[0] contains the first static
 * string, the shown text also carries labels[1] followed by the second string. This gives a
 * one-line summary.
 */
package com.alvino.explan.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/*
 * LabelTree Cell Renderer
 */
class LabelTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Recovered at class load by decode. Entry 0 is searched for inside labels[0], and entry 1 is
     * appended after labels[1].
     */
    private static String[] labelTexts =
    {decode(""), decode("") };
    private LabelTree tree;

    /*
     * Decodes a string stored in XOR-masked form
     */
    private static String decode(String masked) {
	// Each char is XORed with one of five fixed masks chosen by its index modulo 5; the result is
	// interned.
	char[] chars = masked.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int mask;
	    switch (i % 5) {
	    case 0:
		mask = 19;
		break;
	    case 1:
		mask = 101;
		break;
	    case 2:
		mask = 77;
		break;
	    case 3:
		mask = 109;
		break;
	    default:
		mask = 43;
		break;
	    }
	    chars[i] = (char) (chars[i] ^ mask);
	}
	return new String(chars).intern();
    }

    LabelTreeCellRenderer(LabelTree tree) {
	this.tree = tree;

    }

    /*
     * Get associated component
     */
    public Component getTreeCellRendererComponent(
			   JTree tree,
			   Object value,
			   boolean selected,
			   boolean expanded,
			   boolean leaf,
			   int row,
			   boolean hasFocus) {
	// Selected and unselected rows get the same background, so selection shows no highlight.
	setBackgroundNonSelectionColor(LabelTree.backgroundOf(this.tree));
	setBackgroundSelectionColor(LabelTree.backgroundOf(this.tree));

	// The values come from NodeTreeModel, which only hands out label strings, so this cast holds.
	String label = (String)value;
	Component c;
	// Row 0 is the root, so this tests whether the tree is showing only its summary line.
	if (this.tree.isCollapsed(0) == false) {
	    c = super.getTreeCellRendererComponent(
			    tree, label, selected, expanded, leaf, row,
			    hasFocus);
	} else {
	    // while collapsed, append the second label to the shown text
	    if (LabelTree.labelsOf(this.tree)[0]
		.indexOf(labelTexts[0]) != -1) {
		// Only the rendered text changes here; the label array and the model are left untouched.
		label = label
		    + " "
		    + LabelTree.labelsOf(this.tree)[1]
		    + labelTexts[1];
	    }

	    c = super.getTreeCellRendererComponent(
		   tree, label, selected, expanded, leaf, row, hasFocus);
	}

	((JLabel)c).setIcon(null);
	((JLabel)c).setForeground(Color.black);
	return c;
    }
}
