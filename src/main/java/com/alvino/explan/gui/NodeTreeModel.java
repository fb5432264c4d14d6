/*
 * A read-only, two-level TreeModel over LabelTree's label array: labels[0] is the root and
 * labels[1..n-1] are its leaves. Nodes are identified by looking up their label. The listener and
 * edit methods do nothing, so the model fires no change events.
 */
package com.alvino.explan.gui;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/*
 * Node Tree Model
 */
class NodeTreeModel implements TreeModel {

    private final LabelTree tree;

    NodeTreeModel(LabelTree tree) {
	this.tree = tree;
    }

    /*
     * getRoot
     */
    public Object getRoot() {
	// A label array of length zero makes this throw.
	return LabelTree.labelsOf(tree)[0];
    }

    /*
     * getChildCount
     */
    public int getChildCount(Object parent) {
	// The root (index 0) and unknown labels (-1) both report all n-1 labels as children. With
	// labels {A,B,C}, A has 2 children.
	int rowIndex = tree.indexOfLabel((String) parent);
	if (rowIndex > 0)
	    return 0;
	else
	    return LabelTree.labelsOf(tree).length - 1;
    }

    /*
     * isLeaf
     */
    public boolean isLeaf(Object node) {
	// A child whose label equals labels[0] resolves to index 0 and is therefore treated as a
	// non-leaf.
	int rowIndex = tree.indexOfLabel((String) node);
	return (rowIndex > 0);
    }

    /*
     * valueForPathChanged
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
	// do nothing
    }

    /*
     * getIndexOfChild
     */
    public int getIndexOfChild(Object parent, Object childNode) {
	// A child's position is its label index minus one: for {A,B,C}, C is child 1, and an unknown
	// label yields -2.
	return tree.indexOfLabel((String) childNode) - 1;
    }

    /*
     * addTreeModelListener
     */
    public void addTreeModelListener(TreeModelListener tml) {
	// do nothing
    }

    /*
     * getChild
     */
    public Object getChild(Object parent, int index) {
	// Inverse of getIndexOfChild: index 0 returns labels[1].
	return LabelTree.labelsOf(tree)[index + 1];
    }

    /*
     * removeTreeModelListener
     */
    public void removeTreeModelListener(TreeModelListener l) {
	// do nothing
    }
}
