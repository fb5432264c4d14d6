/*
 * Keeps the atom list it is given and labels itself with their names in list order, comma
 * separated: atoms a, b and c give "a, b, c". It keeps the hint defaults and changes nothing.
 */
package com.alvino.semantic.informix;

import java.util.List;

/** A FROM group whose tables are not all joined: the query builds a cartesian product. */
class InvalidGroupTask implements Fragment {
    private final List atoms;

    InvalidGroupTask(ConnectedGroupCollector owner, List atoms) {
        this.atoms = atoms;
    }

    public String getLabel() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < atoms.size(); i++)
            buf.append(i == 0 ? "" : ", ").append(((Atom) atoms.get(i)).name());
        return buf.toString();
    }
}
