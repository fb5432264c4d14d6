package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectContainer;
import com.andrix.xml.AxmlNode;

public class ProjectItem implements NodeDescriptor, Comparable
{

	public static String nodeTag;
	protected static final String typeAttr;
	protected static final String serverAttr;
	protected static final String ownerAttr;
	protected static final String profileAttr;
	public static final String nameAttr;
	static
	{
		nameAttr=decode(unmask(""));
		ownerAttr=decode(unmask(""));
		serverAttr=decode(unmask(""));
		profileAttr=decode(unmask(""));
		typeAttr = decode(unmask(""));
	}
	private static String[] lookups=new String[]
       {
          decode(unmask("")),decode(unmask("")),decode(unmask("")),
          decode(unmask("")),decode(unmask("")),decode(unmask("")),
          decode(unmask("")),decode(unmask(""))
       };
	static
	{
		nodeTag=decode(unmask(""));
	}
	String name;
	String owner;
	String database;
	String serverName;
	String loginParameter;
	String profileName;
	int type;
	ProjectContainer parent;
	private Object[] extraData=null;
	public static boolean disabled;
	
	public ProjectItem(DatabaseObject obj,FolderNode parent)
	{
		setType(obj.getType());
		// name of the object referenced by database object instance.
		setName(obj.getName());
		// owner of he database object.
		setOwner(obj.getOwner());
		setDatabase(obj.getDatabase());
		setServerName(obj.getAccessor().getSession().getServerName());
		setLoginParameter(obj.getAccessor().getSession()
				.getLoginParameters().getParameterValue(lookups[0]));
		setProfileName(obj.getAccessor().getSession().getProfileName());
		setParent(parent);
	}

	protected ProjectItem(){}
	public ProjectContainer getParent()
	{
		return parent;
	}
	
	public void setParent(ProjectContainer parent)
	{
		this.parent = parent;
	}
	
	public AxmlNode createXML(AxmlNode parent)
	{
		AxmlNode node=parent.addNode(ProjectItem.nodeTag);
		node.setAttribute(lookups[5],getName());
		// set value of owner attribute.
		node.setAttribute(lookups[3], getOwner());
		// define the database of the item
		node.setAttribute(lookups[7],getDatabase());
		// define the type of the item.
		node.setAttribute(lookups[1],getType());
		// define the server name
		node.setAttribute(lookups[4],getServerName());
		// identify the login parameter used by the item.
		node.setAttribute(lookups[2],getLoginParameter());
		// identify the profile used by the item
		node.setAttribute(lookups[6], getProfileName());
		return node;
	}
  
	/**
	 * Implements the process to initialize the object from the given
	 * xml node.
	 */
	public void loadXML(AxmlNode node)
	{
		setName(node.getAttribute(lookups[5]));
		setType(node.getAttributeInt(lookups[1]));
		setOwner(node.getAttribute(lookups[3]));
		setServerName(node.getAttribute(lookups[4]));
		setLoginParameter(node.getAttribute(lookups[2]));
		setDatabase(node.getAttribute(lookups[7]));
		setProfileName(node.getAttribute(lookups[6]));
	}
	
	/**
	 * Returns the object name.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Defines object name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Implements logic to return the object owner.
	 */
	public String getOwner()
	{
		return owner;
	}
	
	/**
	 * Implements logic to define the object owner of the object.
	 */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Implements logic to return the database of the object.
	 */
	public String getDatabase()
	{
		return database;
	}
	
	/**
	 * Implements logic to define database of teh object.
	 */
	public void setDatabase(String database)
	{
		this.database = database;
	}
	
	/**
	 * Implements logic to retrieve the server in which the database object
	 * exists.
	 */
	public String getServerName()
	{
		return serverName;
	}
	
	/**
	 * Implements logic to define server name.
	 */
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}
	
	/**
	 * returns the login parameter used to access the database object.
	 */
	public String getLoginParameter()
	{
		return loginParameter;
	}
	
	/**
	 * Implements logic to define the login parameter used to access the 
	 * database object.
	 */
	public void setLoginParameter(String loginParameter)
	{
		this.loginParameter = loginParameter;
	}
	
	/**
	 * Implements logic to return object type.
	 */
	public int getType()
	{
		return type;
	}	
	
	/**
	 * Implements logic to define object type.
	 */
	public void setType(int type)
	{
		this.type = type;
	}
	
	public String getProfileName()
	{
		return profileName;
	}
	
	protected void setProfileName(String profileName)
	{
		this.profileName = profileName;
	}
	// implementation of comparable interface
	
	public int compareTo(Object obj)
	{
		 if(obj==null)
	    {
	      return -1;
	    }
		return Integer.compare(hashCode(), obj.hashCode());
	}
	
	/*
	 * Compute hash using database name, login parameter, name, owner,
	 * server name and type.
	 */
	public int hashCode()
	{
		boolean disabled=ProjectItem.disabled;
		final int PRIME = 31;
		int result = 1;
		int temp;
		if(disabled){ temp=database.hashCode(); }
		else{ temp=database == null ? 0 : database.hashCode(); }
		result=PRIME*result+temp;
		if(disabled){ temp=loginParameter.hashCode(); }
		else {temp=loginParameter == null ? 0 : loginParameter.hashCode(); }
		result=PRIME*result+temp;
		if(disabled){ temp=name.hashCode(); }
		else{ temp=name == null ? 0 :name.hashCode(); }
		result=PRIME*result+temp;
		if(disabled){ temp=owner.hashCode(); }
		else{ temp=owner == null ? 0 :owner.hashCode(); }
		result=PRIME*result+temp;
		if(disabled){ temp=serverName.hashCode(); }
		else{ temp=serverName == null ? 0 :serverName.hashCode(); }
		result=PRIME*result+temp;
		result=PRIME*result+type;
		return result;
	}
	
	/*
	 * Compute equality using database name, login parameter, name,
	 * owner, server name and type of object.
	 */
	public boolean equals(Object obj)
	{
		boolean disabled=ProjectItem.disabled;
		if(!disabled)
		{
			if(this==obj)
			{
				return true;
			}
		}

		if(!disabled)
		{
			if (obj == null)
			{
		   		return false;
			}
		}
		if(!disabled)
		{
			if (getClass() != obj.getClass())
			{
		   		return false;
			}
		}
		ProjectItem other = (ProjectItem) obj;
		if(!disabled)
		{
			if (database == null)
			{
		   		if(!disabled)
		   		{
			   		if (other.database != null)
			   		{
			   			return false;
			   		}
		   		}
			} 
			else if (!database.equals(other.database))
			{
		   		return false;
			}
		}
		if(!disabled)
		{
			if (loginParameter == null)
			{
			   if(!disabled)
			   {
				   if (other.loginParameter != null)
				   {
					   return false;
				   }   
			   }
			} 
			else if (!loginParameter.equals(other.loginParameter))
			{
		   		return false;
			}
		}
		if(!disabled)
		{
			if (name == null)
			{
			   if(!disabled)
			   {
				   if (other.name != null)
				   {
					   return false;
				   }   
			   }
			} 
			else if (!name.equals(other.name))
			{
		   		return false;
			}
		}
		if(!disabled)
		{
			if (owner == null)
			{
				if(!disabled)
				{
					if (other.owner != null)
					{
						return false;
					}
				}
			} 
			else if (!owner.equals(other.owner))
			{
		   		return false;
			}
		}
		if(!disabled)
		{
			if (serverName == null)
			{
				if(!disabled)
				{
					if (other.serverName != null)
					{
						return false;
					}
				}
			} 
			else if (!serverName.equals(other.serverName))
			{
				return false;
			}
		}
		if(!disabled)
		{
			if (type != other.type)
			{
		   		return false;
			}
		}
		return true;
	}

	protected Object[] getExtraData()
	{
		return extraData;
	}
	
	protected void setExtraData(Object[] extraData)
	{
		this.extraData = extraData;
	}

	/**
	 * First step of restoring a masked string: a single character gets
	 * an extra mask of its own.
	 */
	private static char[] unmask(String text)
	{
		char[] chars=text.toCharArray();
		if(chars.length==1)
		{
			chars[0]^=0x76;
		}
		return chars;
	}

	/**
	 * Second step of restoring a masked string.
	 */
	private static String decode(char[] chars)
	{
		for(int i=0;i<chars.length;i++)
		{
			int mask;
			switch(i%5)
			{
				case 0:
					mask=118;
					break;
				case 1:
					mask=123;
					break;
				case 2:
					mask=22;
					break;
				case 3:
					mask=121;
					break;
				default:
					mask=118;
					break;
			}
			chars[i]=(char)(chars[i]^mask);
		}
		return new String(chars).intern();
	}
}
