/*
 * Loads column metadata for Informix tables. loadColumns reads one table's columns through
 * IfxTableMetaData, and load walks every child of an InformixDatabase built on the accessor,
 * keeping tables whose name matches. An SQLException that the metadata reader wraps in an
 * IllegalStateException is unwrapped, so callers see the database error.
 */
package com.alvino.toolbar;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the columns of tables through the accessor's metadata.
 */
public class ColumnLoader
{
    /** The columns of one table or view; each carries its table. */
    public static TEColumn[] loadColumns(DatabaseObject table, boolean refresh) throws SQLException
    {
        try
        {
            return new IfxTableMetaData(table).getColumnList();
        }
        catch (IllegalStateException ex)
        {
            // Only an IllegalStateException caused by an SQLException is turned back into that
            // SQLException; any other is rethrown unchanged.
            if (ex.getCause() instanceof SQLException)
                throw (SQLException) ex.getCause();
            throw ex;
        }
    }

    /** The columns of the table named, or of every table and view of the database when the name is null. */
    public static TEColumn[] load(DatabaseAccessor accessor, String tableName) throws SQLException
    {
        List columns = new ArrayList();
        StudioNode[] tables = new InformixDatabase(accessor).getChildren(true);
        for (int i = 0; i < tables.length; i++)
        {
            // Every child is cast to DatabaseObject, so the database's children must all be tables
            // or views.
            DatabaseObject table = (DatabaseObject) tables[i];
            // Names compare without case, so "Orders" matches a table named orders; a null name
            // takes every table.
            if (tableName == null || tableName.equalsIgnoreCase(table.getName()))
                columns.addAll(Arrays.asList(loadColumns(table, true)));
        }
        // Columns come out grouped by table in the database's child order; when no table matches,
        // the array is empty.
        return (TEColumn[]) columns.toArray(new TEColumn[columns.size()]);
    }
}
