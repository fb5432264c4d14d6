package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * One column of a table, as a leaf under its <code>TableNode</code>.
 */
public class ColumnNode implements StudioNode
{
    private final TEColumn column;
    private final int index;
    private final Map properties = new HashMap();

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
        return new StudioNode[0];
    }

    public int processEvent(NodeEvent event)
    {
        return 0;
    }

    public void putProperty(Object key, Object value)
    {
        properties.put(key, value);
    }

    public Object getProperty(Object key)
    {
        return properties.get(key);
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
        return null;
    }

    public String toString()
    {
        return getCaption();
    }
}
