package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;

import java.sql.SQLException;

public class DelegatingDatabaseObject extends DatabaseObject {

    private DatabaseObject database;

    public DelegatingDatabaseObject(DatabaseObject db) {
        this.database = db;
    }

    public boolean isSameObject(DatabaseObject dbObj) {
        return database.isSameObject(dbObj);
    }

    public int getType() {
        return database.getType();
    }

    public String getName() {
        return database.getName();
    }

    public int getID() {
        return database.getID();
    }

    public String getOwner() {
        return database.getOwner();
    }

    public String getDatabase() {
        return database.getDatabase();
    }

    public String getTypeDescription() {
        return database.getTypeDescription();
    }

    public DatabaseAccessor getAccessor() {
        return database.getAccessor();
    }

    public String getSyntax(int version, int flags) throws SQLException {
        return database.getSyntax(version, flags);
    }

    public void setFlags(int flags) {
        database.setFlags(flags);
    }

    public int getFlags() {
        return database.getFlags();
    }

    public StudioNodeFilter getFilter() {
        return database.getFilter();
    }

    public boolean isFilterSet() {
        return database.isFilterSet();
    }

    public void setFilter(StudioNodeFilter filter) {
        
    }

    public String getSpecification() {
        return database.getSpecification();
    }

    public String getCaption() {
        return database.getCaption();
    }


    public boolean allowsChildren() {
        return true;
    }


    private StudioNode[] childNodes;

    public StudioNode[] getChildren(boolean forceRefresh) {

        if(forceRefresh || childNodes == null) {
            StudioNode[] result = new StudioNode[1];
            result[0] = new ColumnScore(this.database);
            
            childNodes = result;
        }
        return childNodes;
    }

    public StudioNode[] refresh(StudioNode[] nodes, int DetailLevel) {
        return nodes;
    }
}
