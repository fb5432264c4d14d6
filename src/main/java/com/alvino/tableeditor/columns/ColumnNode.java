package com.alvino.tableeditor.columns;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;

import javax.swing.Icon;

/**
 * One column of the database in a <code>ColumnFolder</code>; its property is that folder.
 */
public class ColumnNode implements StudioNode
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

    public Icon getIcon(int kind)
    {
        return null;
    }

    public boolean allowsChildren()
    {
        return false;
    }

    public StudioNode[] getChildren(boolean refresh)
    {
        return null;
    }

    public int processEvent(NodeEvent event)
    {
        return 0;
    }

    public void putProperty(Object key, Object value)
    {
    }

    public Object getProperty(Object key)
    {
        return folder;
    }

    public boolean isActionSupported(int code)
    {
        return false;
    }

    public boolean isActionEnabled(int code)
    {
        return false;
    }

    public StudioAction[] getCustomActions()
    {
        return null;
    }

    public int performCustomAction(CustomActionEvent event)
    {
        return 0;
    }

    public Class getDocumentClass(int code)
    {
        return folder.getDocumentClass(code);
    }

    public String toString()
    {
        return getCaption();
    }
}
