/*
 * Visits a query tree, recording the atoms found under each Group in its own list. After the walk,
 * findGroups checks each list as a graph whose edges are comparisons between two columns. It
 * queues an InvalidGroupTask for each group whose atoms do not all connect, and getInvalidGroups
 * returns them. visit(Atom) needs a Group visited first, because current_group starts out null.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ConnectedGroupCollector extends BaseVisitor {
    private ArrayList groups = new ArrayList();
    private ArrayList current_group;
    private ArrayList invalid_groups = new ArrayList();

    public void visit(Group expr) {
        // The list is registered before the children are walked, so atoms below this group land in
        // it.
        current_group = new ArrayList();
        groups.add(current_group);
        super.visit(expr);
    }

    public void visit(Atom atom) {
        // Atoms are recorded but not descended into.
        current_group.add(atom);
    }

    // Records every group whose atoms are not all connected; the returned list stays empty.
    public ArrayList findGroups() {
        ArrayList results = new ArrayList();
        // An exception while checking one group is swallowed and that group is skipped.
        for (int i = 0; i < groups.size(); i++)
            try {
                ArrayList group = (ArrayList) groups.get(i);
                boolean isConnected = isConnected(group);
                if (!isConnected)
                    invalid_groups.add(new InvalidGroupTask(this, (List) groups.get(i)));
            } catch (Exception ex) {
            }
        return results;
    }

    // Breadth-first walk from the first atom over atoms linked by column comparisons.
    private boolean isConnected(ArrayList group) {
        // A single atom counts as connected; an empty group makes get(0) throw, which findGroups
        // swallows.
        if (group.size() == 1)
            return true;

        HashSet collected = new HashSet();
        Atom seed = (Atom) group.get(0);
        List queue = new LinkedList();
        collected.add(seed);
        queue.add(seed);
        while (queue.size() > 0) {
            Object[] list = new Object[0];
            Object current = queue.get(0);
            boolean processed = collected.contains(current);
            if (processed)
                list = neighbours((Atom) current).toArray();

            for (int i = 0; i < list.length; i++)
                if (!collected.contains(list[i])) {
                    collected.add(list[i]);
                    queue.add(list[i]);
                }
            queue.remove(current);
        }
        // Example: atoms a, b, c with comparisons a=b and b=c: a reaches b, b reaches c, 3 equals
        // 3 and the group is valid; without b=c only 2 are reached and it is invalid.
        return collected.size() == group.size();
    }

    /**
     * An edge exists only when a condition's parent is a BinaryNode whose two children are both
     * ColumnNodes; a comparison involving anything else adds no neighbour.
     */
    private Collection neighbours(Atom atom) {
        HashSet results = new HashSet();
        ArrayList cs = atom.getConditions();
        for (int i = 0; i < cs.size(); i++) {
            InformixFlags condition = ((InformixFlags) cs.get(i)).getParent();
            if (condition instanceof BinaryNode) {
                BinaryNode binary = (BinaryNode) condition;
                if (binary.getChild(0) instanceof ColumnNode) {
                    InformixFlags c;
                    c = binary.getChild(1);
                    if (c instanceof ColumnNode) {
                        c = ((ColumnNode) binary.getChild(0)).getValue();
                        // The atom itself is excluded, so only the other side of each comparison
                        // is returned.
                        if (c != atom)
                            results.add(((ColumnNode) binary.getChild(0)).getValue());

                        c = ((ColumnNode) binary.getChild(1)).getValue();
                        if (c != atom)
                            results.add(((ColumnNode) binary.getChild(1)).getValue());
                    }
                }
            }
        }
        return results;
    }

    public Collection getInvalidGroups() {
        return invalid_groups;
    }
}
