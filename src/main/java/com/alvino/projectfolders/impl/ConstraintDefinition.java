/*
 * Records a constraint as a project item with two integers, its type and its state. It adds them
 * to the element the base item writes and reads them back when loading.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.projectfolders.api.FolderNode;
import com.andrix.xml.AxmlNode;

/**
 * An entry for a constraint (type 23): its constraint type (1, 2 or 4) and state.
 */
public class ConstraintDefinition extends ProjectItem
{
	public static final String CONSTRAINT_PROPERTY = "constraint";
	public static final String TYPE_2_CONSTRAINT_PROPERTY = "referenceConstraint";
	static final String CONSTRAINT_TYPE_ATTR = "constraintType";
	static final String CONSTRAINT_STATE_ATTR = "constraintState";

	private int constraintType;
	private int constraintState;

	public ConstraintDefinition(DatabaseObject obj, FolderNode parent)
	{
		super(obj, parent);
	}

	/**
	 * Used by FolderImpl when it loads an element of type 23; both fields stay 0 until loadXML
	 * fills them.
	 */
	ConstraintDefinition()
	{
	}

	public int getConstraintType()
	{
		return constraintType;
	}

	public int getConstraintState()
	{
		return constraintState;
	}

	public AxmlNode createXML(AxmlNode parent)
	{
		// The base element is written first, so the two attributes go on the same node as the
		// item's own data.
		AxmlNode node = super.createXML(parent);
		node.setAttribute(CONSTRAINT_TYPE_ATTR, constraintType);
		node.setAttribute(CONSTRAINT_STATE_ATTR, constraintState);
		return node;
	}

	public void loadXML(AxmlNode node)
	{
		super.loadXML(node);
		// Read with getAttributeInt, the same call FolderImpl uses to read the type attribute.
		constraintType = node.getAttributeInt(CONSTRAINT_TYPE_ATTR);
		constraintState = node.getAttributeInt(CONSTRAINT_STATE_ATTR);
	}
}
