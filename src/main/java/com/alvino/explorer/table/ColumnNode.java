package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;

/**
 * One column of a table, as a leaf under its <code>TableNode</code>.
 */
public class ColumnNode extends AbstractStudioNode
{
    private final TEColumn column;
    private final int index;

    public ColumnNode(TEColumn column, int index)
    {
        this.column = column;
        this.index = index;
    }

    public String getCaption()
    {
        return column.getName();
    }

    public String getSpecification()
    {
        return column.getName();
    }
}
