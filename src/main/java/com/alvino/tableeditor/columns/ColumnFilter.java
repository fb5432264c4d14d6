/*
 * Holds three optional text criteria (a column name, a table name and a type) that ColumnFolder
 * matches case-insensitively as substrings; a field that ServerStudioUtils.isEmpty treats as empty
 * adds no limit.
 */
package com.alvino.tableeditor.columns;

public class ColumnFilter
{
    String name;
    String table;
    String type;
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getTable()
    {
        return table;
    }
    
    public void setTable(String table)
    {
        this.table = table;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
}
