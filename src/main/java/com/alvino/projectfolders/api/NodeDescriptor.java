/*
 * Describes a database object by type, owner, database and connection names, and maps the generic
 * node accessors onto these getters.
 */
package com.alvino.projectfolders.api;

/**
 * A saved reference to a database object: enough to open it again as a node.
 */
public interface NodeDescriptor extends FolderEntry
{
    public int getType();

    public String getOwner();

    public String getDatabase();

    public String getProfileName();

    public String getServerName();

    public void setParent(ProjectContainer parent);

    /**
     * Forwards to the container overload; a parent that is not a ProjectContainer throws
     * ClassCastException.
     */
    public default void setParent(ProjectItem parent)
    {
        setParent((ProjectContainer) parent);
    }

    public default int getNodeType()
    {
        return getType();
    }

    /** The database, which the accessor opens. */
    public default String getSchemaName()
    {
        return getDatabase();
    }

    /**
     * The catalog name is the owner, while the schema and database names are both the database.
     */
    public default String getCatalogName()
    {
        return getOwner();
    }

    public default String getDatabaseName()
    {
        return getDatabase();
    }
}
