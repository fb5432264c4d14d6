/*
 * Ties one FROM entry to its table metadata so column names can be checked and looked up.
 * SemanticAnalyzer creates it with the metadata already loaded, and resolve matches qualifiers
 * against alias(), or against the name when the alias is null.
 */
package com.alvino.semantic.informix;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.util.ArrayList;

/** A table of a FROM group: its name, its alias, its metadata and the column nodes that refer to it. */
public class Atom extends InformixFlags {
    private final String alias;
    private final IfxTableMetaData table;
    private final ArrayList conditions = new ArrayList();

    public Atom(InformixFlags parent, String name, String alias, IfxTableMetaData table) {
        super(parent, name);
        this.alias = alias;
        this.table = table;
    }

    public String alias() {
        return alias;
    }

    public IfxTableMetaData table() {
        return table;
    }

    public IfxTableMetaData getTable() {
        return table;
    }

    /**
     * Scans the metadata's column list in order, ignoring case, and returns the first match, or
     * null, which resolve takes to mean the column is not in this table.
     */
    public TEColumn findColumn(String column) {
        TEColumn[] columns = table.getColumnList();
        for (int i = 0; i < columns.length; i++)
            if (columns[i].getName().equalsIgnoreCase(column))
                return columns[i];
        return null;
    }

    public ArrayList getConditions() {
        return conditions;
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
