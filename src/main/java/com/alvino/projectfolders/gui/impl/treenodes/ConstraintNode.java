/*
 * Adapts a ConstraintDefinition to the TEConstraint interface so it can be used where the table
 * editor expects a constraint. The constructor copies the definition's name and maps its numeric
 * constraint type onto one of three entries of typeNames, which a static block fills through
 * decode when the class loads. Apart from getName, every getter returns null, zero or false, and
 * every setter and tree-mutation method does nothing, so name and type are the only state an
 * instance holds.
 */
package com.alvino.projectfolders.gui.impl.treenodes;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.tableeditor.TEConstraint;
import com.alvino.ifxstudio.api.tableeditor.TEIndex;
import com.alvino.projectfolders.impl.ConstraintDefinition;

import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This is a dummy-implementation for a TEConstraint-object
 * @see TEConstraint
 */
public class ConstraintNode implements TEConstraint
{
	/**
	 * Three type labels indexed 0 to 2 that the constructor picks from by constraint code, so the
	 * static block must fill the array before any instance is built.
	 */
	private static String[] typeNames;
    String name;
    String type;

    /**
	 * The constructor
	 * @param def The ConstraintDefinition-object to take name and type from
	 */
    public ConstraintNode(final ConstraintDefinition def)
    {
		// The mapping below runs only while BaseProjectNode.enabled is false; when it is true both
		// guarded blocks are skipped and only a code of 4 sets a label, typeNames[1].
		final boolean start = BaseProjectNode.enabled;
		name = null;
        name = def.getName();

		// Codes are tried in the order 4, 1, 2, and the constructor returns on the first match, so
		// 4 gives typeNames[2], 1 gives typeNames[0] and 2 gives typeNames[1], while any other
		// code leaves type null; for example, a code of 1 fails the first test, c is reloaded, val
		// becomes 1 and typeNames[0] is stored.
		int c = def.getConstraintType();
	    int val = 4;
		if (!start){
			if (c == val) {
				type = typeNames[2];
				if (!start) {
					return;
				}
			}
			c = def.getConstraintType();
			val = 1;
		}
		if (!start){
			if (c == val) {
				type = typeNames[0];
				if (!start) {
					return;
				}
			}
			c = def.getConstraintType();
			val = 2;
		}
        // On the normal path val is 2 here, so a code of 2 selects typeNames[1].
        if(c == val) {
            type = typeNames[1];
        }
    }

    /**
     * Backed by data only through the constructor, because setName ignores its argument.
     */
    public String getName()
    {
        return name;
    }

    
    public String getSQLDescription(final int status)
    {
        return null;
    }

    
    public DatabaseObject toDatabaseObject(final DatabaseObject parent) throws UnsupportedOperationException, SQLException
    {
        return null;
    }

    
    public TEConstraint getClone()
    {
        return null;
    }

    public TEColumn[] getColumnList()
    {
        return null;
    }

    public TEIndex getIndex()
    {
        return null;
    }

    public void setColumnList(final TEColumn[] columns)
    {
    }

    public void setIndex(final TEIndex index)
    {
    }

    public String getExpression()
    {
        return null;
    }

    
    public void setExpression(final String expression)
    {
    }

    public DatabaseObject getTable()
    {
        return null;
    }

    public String getType()
    {
        return null;
    }

    public String getOwner()
    {
        return null;
    }

    
    public void setName(final String name)
    {
    }

    public void setType(final String type)
    {
    }

    public void setOwner(final String owner)
    {
    }

    public void setUserObject(final Object userObject)
    {
    }

    public void insert(final MutableTreeNode child, final int index)
    {
    }

    public void remove(final int index)
    {
    }

    public void remove(final MutableTreeNode node)
    {
    }

    public void removeFromParent()
    {
    }

    public void setParent(final MutableTreeNode newParent)
    {
    }

    public TreeNode getChildAt(final int childIndex)
    {
        return null;
    }

    public int getChildCount()
    {
        return 0;
    }

    public TreeNode getParent()
    {
        return null;
    }

    public int getIndex(final TreeNode node)
    {
        return 0;
    }

    public boolean getAllowsChildren()
    {
        return false;
    }

    public boolean isLeaf()
    {
        return false;
    }

    public Enumeration children()
    {
        return null;
    }

    public int getId()
    {
        return 0;
    }

    public TEConstraint getRefConstraint()
    {
        return null;
    }

    public void setRefConstraint(final TEConstraint refConstraint)
    {
    }

    public String getConstraintTypeDescription()
    {
        return null;
    }

    
    public boolean getDeleteCascade()
    {
        return false;
    }

    
    public void setDeleteRule(final String rule)
    {
    }

    public int getStatus()
    {
        return 0;
    }

    
    public void setStatus(final int status)
    {
    }

    public void setEnabled(final boolean enabled)
    {
    }

    public boolean isEnabled()
    {
        return false;
    }

	/**
	 * XORs each character with one of five keys chosen by its position modulo 5 and interns the
	 * result; applying it twice gives back the input.
	 */
	private static String decode(final String encoded)
	{
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 21;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 35;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	static {
		// Runs once at class load, so typeNames is ready before the first constructor call.
		typeNames = new String[] { decode(""), decode(""), decode("") };
	}
}
