/*
 * Links nodes both ways: addChild and replaceChild set the child's parent field, and detach clears
 * it. All child access, including the aliases child, childAt, getSubNode, childCount and
 * getSubNodeCount, ends in getChildCount and getChild. getName, name and getKind all return the
 * same name. findClause maps a node of one tree onto the node at the same index path in another
 * tree of equal shape.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Flag holder left by the build (its flags are never set), and the base of the semantic tree. */
public class InformixFlags
{
    public static int counter;
    public static int flowState;
    public static int flag;
    public static int enabled;
    public static int flagCount;
    public static int toggleEnabled;
    public static int mode;
    public static int state;
    public static int debugMode;

    // The node base of the semantic tree: a node has a parent, a name (the token or
    // name it stands for) and children, reached through the overridable
    // getChildCount/getChild/addChild so that subclasses may keep their own list.
    private InformixFlags parent;
    private String name;
    private final ArrayList children = new ArrayList();

    public InformixFlags() {
        this(null, "");
    }

    /**
     * Sets only the parent link. The parent does not list this node until addChild is called, so
     * getChildren().indexOf on the parent does not find it.
     */
    public InformixFlags(InformixFlags parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Builds a new list on every call, so adding to or removing from it never changes the tree.
     */
    public List getChildren() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < getChildCount(); i++)
            list.add(getChild(i));
        return list;
    }

    public int getChildCount() {
        return children.size();
    }

    public int childCount() {
        return getChildCount();
    }

    public int getSubNodeCount() {
        return getChildCount();
    }

    public InformixFlags getChild(int index) {
        return (InformixFlags) children.get(index);
    }

    public InformixFlags child(int index) {
        return getChild(index);
    }

    public InformixFlags getSubNode(int index) {
        return getChild(index);
    }

    public InformixFlags childAt(int index) {
        return getChild(index);
    }

    /**
     * Does not take the node out of an earlier parent's list; detach or fillList must run first,
     * or both parents list it.
     */
    public void addChild(InformixFlags node) {
        children.add(node);
        node.parent = this;
    }

    public void add(InformixFlags node) {
        addChild(node);
    }

    /** Takes the nodes of the list out of the children, to be added to another node. */
    public void fillList(List nodes) {
        for (int i = 0; i < nodes.size(); i++)
            detach((InformixFlags) nodes.get(i));
    }

    /**
     * Reuses the index, so the new node stands exactly where the old one stood. Nothing changes
     * when old is not a direct child.
     */
    public void replaceChild(InformixFlags old, InformixFlags node) {
        int index = children.indexOf(old);
        if (index < 0)
            return;
        children.set(index, node);
        node.parent = this;
    }

    public void detach(InformixFlags node) {
        if (children.remove(node))
            node.parent = null;
    }

    /** True if the node lies below this one. */
    public boolean hasChild(InformixFlags node) {
        // Searches depth first through every level below; a node is never counted as below itself.
        for (int i = 0; i < getChildCount(); i++) {
            InformixFlags child = getChild(i);
            if (child == node || child.hasChild(node))
                return true;
        }
        return false;
    }

    public InformixFlags getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String name() {
        return name;
    }

    public String getKind() {
        return name;
    }

    public boolean isGroup() {
        return false;
    }

    /** The node that stands where the given clause stands in its own tree. */
    public InformixFlags findClause(Clause clause) {
        // Records the child index of each step from the clause up to its root, root end first. For
        // example, a clause that is child 0 of the root's child 2 gives the path [2, 0], and
        // this.getChild(2).getChild(0) is returned. A clause that is its own root gives an empty
        // path and returns this node. The trees must share that shape, or getChild fails.
        LinkedList path = new LinkedList();
        for (InformixFlags node = clause; node.getParent() != null; node = node.getParent())
            path.addFirst(Integer.valueOf(node.getParent().getChildren().indexOf(node)));
        InformixFlags node = this;
        for (Iterator it = path.iterator(); it.hasNext();)
            node = node.getChild(((Integer) it.next()).intValue());
        return node;
    }
}
