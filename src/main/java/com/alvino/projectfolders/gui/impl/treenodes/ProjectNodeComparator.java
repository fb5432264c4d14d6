/*
 * Orders project tree nodes for sorting. compare treats a null or non-StudioNode argument as equal
 * to anything, puts object explorer folders ahead of other nodes, compares two folders by caption,
 * and compares two DatabaseObjects key by key, falling back to captions for other pairs.
 * propertySuffix, filled by decode at class load, is part of the session property key that turns
 * owner comparison on.
 */
package com.alvino.projectfolders.gui.impl.treenodes;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;

import java.util.Comparator;

/**
 * Orders project tree nodes: object explorer nodes come first, other nodes are
 * ordered by caption, database objects by type, name, server, host, database
 * and, if the session property is set, by owner.
 */
public class ProjectNodeComparator implements Comparator 
{
	/**
	 * Appended to the accessor's database name to form the session property key that decides
	 * whether owners are compared.
	 */
	private static String propertySuffix;

    private boolean isObjectExplorerNode(StudioNode a) 
	{
        return a instanceof ObjectExplorerFolderBase;
    }

    public int compare(Object a, Object b) 
	{
        // All branching below runs only while BaseProjectNode.enabled is false; when it is true,
        // compare returns 1 if a is a StudioNode and 0 otherwise.
        final boolean stop = BaseProjectNode.enabled;
		Object current = a;
		if (!stop){
			if(current == null) {
            	return 0;
        	}
			current = b;
		}
		if (!stop){
			if(current == null) {
            	return 0;
			}
			current = a;
		}
		// Pairs where either side is not a StudioNode drop out through bothNodes and return 0.
		int result = current instanceof StudioNode ? 1 : 0;
		if (!stop)
		{
			bothNodes:
			{
				if (result != 0)
				{
					Object first = b;
					if (!stop)
					{
						if (!(first instanceof StudioNode))
						{
							break bothNodes;
						}
						first = a;
					}
					final StudioNode p = (StudioNode)first;
					final StudioNode n = (StudioNode)b;
					// A folder before a non-folder gives -1, a non-folder before a folder gives 1,
					// and two folders compare by caption, so folders sort first.
					final int pExplorer = isObjectExplorerNode(p) ? 1 : 0;
					final int nExplorer = isObjectExplorerNode(n) ? 1 : 0;
					int x = pExplorer;
					if (!stop)
					{
						if (x != 0)
						{
							x = nExplorer;
							if (!stop)
							{
								if (x == 0)
								{
									return -1;
								}
								x = pExplorer;
							}
						}
						else
						{
							x = pExplorer;
						}
					}
					if (!stop)
					{
						if (x == 0)
						{
							x = nExplorer;
							if (!stop)
							{
								if (x != 0)
								{
									return 1;
								}
								x = pExplorer;
							}
						}
						else
						{
							x = pExplorer;
						}
					}
					if (!stop)
					{
						if (x != 0)
						{
							x = nExplorer;
							if (stop)
							{
								return x;
							}
							if (x != 0)
							{
								return p.getCaption().compareTo(n.getCaption());
							}
						}
						// Neither node is a folder here; if a is a DatabaseObject but b is not,
						// captions decide.
						x = a instanceof DatabaseObject ? 1 : 0;
					}
					if (stop)
					{
						return x;
					}
					if (x != 0)
					{
						Object firstObject = b;
						if (!stop)
						{
							if (!(firstObject instanceof DatabaseObject))
							{
								return p.getCaption().compareTo(n.getCaption());
							}
							firstObject = a;
						}
						try
						{
							final DatabaseObject a1 = (DatabaseObject)firstObject;
							final DatabaseObject b1 = (DatabaseObject)b;
							// Keys in order are type difference, name, server, host, database and
							// name again, and the first nonzero value is returned; for example,
							// types 3 and 5 give -2.
							int r1 = a1.getType() - b1.getType();
							if (!stop){if (r1 != 0) {
								return r1;
							}
							r1 = a1.getName().compareTo(b1.getName());}
							if (!stop){if (r1 != 0) {
								return r1;
							}
							r1 = a1.getAccessor().getSession().getServerName().compareTo(b1.getAccessor().getSession().getServerName());}
							if (!stop){if (r1 != 0) {
								return r1;
							}
							r1 = a1.getAccessor().getSession().getProfile().getHostName().compareTo(b1.getAccessor().getSession().getProfile().getHostName());}
							if (!stop){if (r1 != 0) {
								return r1;
							}
							r1 = a1.getDatabase().compareTo(b1.getDatabase());}
							if (!stop){if (r1 != 0) {
								return r1;
							}
							r1 = a1.getName().compareTo(b1.getName());}
							int compareOwner = r1;
							if (!stop){if (r1 != 0) {
								return r1;
							}
							// Owners count only when the session's boolean property for this
							// database is set; when it is off, objects equal up to here compare as
							// 0.
							compareOwner = a1.getAccessor().getSession().getBooleanProperty(a1.getAccessor().getDatabase() + propertySuffix) ? 1 : 0;}
							// Computed before the property check, so getOwner is called on both
							// objects even when owners are ignored, and a null owner throws into
							// the catch.
							final int ownerResult = a1.getOwner().compareTo(b1.getOwner());
							x = compareOwner;
							if (!stop){if (x == 0) {
								return 0;
							}
							x = ownerResult;}
							if (!stop){if (x == 0) {
								return 0;
							}
							x = ownerResult;}
							return x;
						}
						catch(final Exception e)
						{
							// Any failure while reading names, sessions or owners makes the pair
							// compare equal.
							e.printStackTrace();
						    return 0;
						}
					}
					return p.getCaption().compareTo(n.getCaption());
				}
			}
			result = 0;
		}
		return result;
		
    }

	private static String decode(final String encoded)
	{
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 54;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 17;
					break;
				default:
					key = 107;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
    
   static {
		propertySuffix = decode("");
	}
}
