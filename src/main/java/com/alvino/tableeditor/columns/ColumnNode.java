/*
 * Explorer node for one TEColumn: its caption is the column name and its specification is
 * "table.column", e.g. "orders.id". Both the property lookup and the document class are delegated
 * to the owning ColumnFolder.
 */
package com.alvino.tableeditor.columns;

import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;

/**
 * One column of the database in a <code>ColumnFolder</code>; its property is that folder.
 */
public class ColumnNode extends AbstractStudioNode
{
    private final TEColumn column;
    private final int index;
    private final ColumnFolder folder;

    public ColumnNode(TEColumn column, int index, ColumnFolder folder)
    {
        this.column = column;
        this.index = index;
        this.folder = folder;
    }

    public TEColumn getColumn()
    {
        return column;
    }

    public String getCaption()
    {
        return column.getName();
    }

    public String getSpecification()
    {
        return column.getTable().getName() + "." + column.getName();
    }

    /**
     * Every key yields the same folder, so any node leads back to the folder that lists it.
     */
    public Object getProperty(Object key)
    {
        return folder;
    }

    public Class getDocumentClass(int code)
    {
        return folder.getDocumentClass(code);
    }
}
