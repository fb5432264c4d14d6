/*
 * Records a schema as a plain project item; the no-argument constructor serves FolderImpl's
 * loading of type 3.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.projectfolders.api.FolderNode;

/**
 * An entry for a schema (type 3).
 */
public class DatabaseSchema extends ProjectItem
{
	public DatabaseSchema(DatabaseObject obj, FolderNode parent)
	{
		super(obj, parent);
	}

	DatabaseSchema()
	{
	}
}
