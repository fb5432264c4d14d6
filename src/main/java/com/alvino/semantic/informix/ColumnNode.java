/*
 * Records one column reference, with the Atom it resolved to as its source; operand, getValue and
 * getSource all return that atom. The column metadata starts out null and is filled in later
 * through setColumn or bindColumn, which do the same thing.
 */
package com.alvino.semantic.informix;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;

/** A column reference: its name as written, the atom it comes from and its bound metadata. */
public class ColumnNode extends InformixFlags {
    private final InformixFlags source;
    private TEColumn column;

    public ColumnNode(InformixFlags parent, String name, InformixFlags source) {
        super(parent, name);
        this.source = source;
    }

    public InformixFlags operand() {
        return source;
    }

    public InformixFlags getValue() {
        return source;
    }

    public InformixFlags getSource() {
        return source;
    }

    public TEColumn column() {
        return column;
    }

    public TEColumn getColumn() {
        return column;
    }

    public void setColumn(TEColumn column) {
        this.column = column;
    }

    public void bindColumn(TEColumn column) {
        this.column = column;
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
