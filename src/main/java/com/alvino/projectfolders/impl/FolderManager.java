/*
 * Keeps the top-level project folders in one shared instance. On first use it finds or creates the
 * folders file, parses its folder nodes into descriptors and registers them in a ProjectRegistry.
 * It also registers itself so that application shutdown calls save, which writes every registered
 * folder back as XML to the file last given to setFile. Factory methods build node objects for
 * database objects, URLs, files and links. Profile folders are looked up in the registry; a
 * missing one is created, registered, shown by refreshing the root folder and saved on a separate
 * thread.
 */
package com.alvino.projectfolders.impl;

import com.alvino.common.Folders;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.workspace.ApplicationShutDownProcess;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.ServerStudioUtils;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.CustomProjectListener;
import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.api.UrlProjectItem;
import com.alvino.projectfolders.gui.ViewSettings;
import com.andrix.xml.AxmlDocument;
import com.andrix.xml.AxmlNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FolderManager implements ApplicationShutDownProcess, 
	CustomProjectListener
{
	public static final int KIND_ONE=1;
	public static final int KIND_TWO=2;
	public static final int KIND_THREE=3;
	public static final int KIND_FOUR=4;
	private static final String ROOT_TAG=decode("");
	private static String[] lookups=new String[]{decode(""),decode("")};
	/**
	 * Created on the first getInstance call and kept for the life of the class; stays null while
	 * ProjectItem.disabled is set.
	 */
	private static FolderManager instance = null;
	/**
	 * Created on the first getRootFolder call; getOrCreateProfileFolder casts it to
	 * DefaultProjectFolder to refresh it.
	 */
	private static ProjectDescriptor rootFolder = null;
	/**
	 * Holds the folders read from the file plus any registered later; save writes all of them.
	 */
	private ProjectRegistry store= null;
	/**
	 * Target of save; assigned through setFile during initialize.
	 */
	private File file;
	private FolderManager()
	{
		initialize();
	}
	private void initialize()
	{
		boolean disabled=ProjectItem.disabled;
		store=new ProjectRegistry();
		// This local shadows the field and reaches it only through setFile below.
		File file=new File(ViewSettings.folderPath.getString(),
				ViewSettings.fileName.getString());
		boolean fileExists=file.exists();
		if(!disabled)
		{
			if(!fileExists)
			{
				boolean createFailed=false;
				try
				{
					// The parent directories are made first because createNewFile throws an
					// IOException when the parent directory does not exist.
					file.getParentFile().mkdirs();
					if(!file.createNewFile())
					{
						createFailed=true;
					}
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace();
					createFailed=true;
				}
				// fall back to the studio data folder when the file can't be created
				if(createFailed)
				{
					file=new File(Folders.get(Folders.STUDIO_DATA_TASKS),
							lookups[1]);
				}
			}
			setFile(file);
			// Re-checked against the file actually kept, since the fallback path is not created
			// here; this decides whether anything is parsed below.
			fileExists=getFile().exists();
		}
		try
		{
			if(fileExists)
			{
				// Reads the whole file as UTF-8 and registers every named folder it contains.
				ProjectDescriptor[] folders=parseFolders(new String(ServerStudioUtils.
						readBytes(getFile()),ServerStudioUtils.CHARSET_UTF8));
				getStore().registerAll(folders);
			}
			// Reached only when no IOException occurred above, so a read failure leaves the store
			// empty and also skips the shutdown registration.
			StudioApplication.getApplication().
				registerShutDownProcess(this);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}
	
	
	public ProjectRegistry getStore()
	{
		return store;
	}

	/**
	 * Type 23 gives ConstraintDefinition, 22 DatabaseTable, 3 DatabaseSchema and 2 DatabaseView;
	 * any other type gives a plain ProjectItem. For example, type 22 fails the first check and
	 * returns at the second.
	 */
	public NodeDescriptor createProjectItem(DatabaseObject obj, 
			FolderNode parent)
	{
		boolean disabled=ProjectItem.disabled;
		// pick the item class by the database object type
		if(!disabled)
		{
			if(obj.getType()==23)
			{
				return new ConstraintDefinition(obj,parent);
			}
		}
		if(!disabled)
		{
			if(obj.getType()==22)
			{
				return new DatabaseTable(obj,parent);
			}
		}
		if(!disabled)
		{
			if(obj.getType()==3)
			{
				return new DatabaseSchema(obj, parent);
			}
		}
		if(obj.getType()==2)
		{
			return new DatabaseView(obj,parent);
		}
		return new ProjectItem(obj,parent);
	}
	
	public UrlProjectItem createUrlItem(URL url, FolderNode parent)
	{
		return new UrlFolder(url, parent);
	}
	
	public UrlProjectItem createFileItem(File file, FolderNode parent)
		throws MalformedURLException
	{
		// Going through URI escapes the path, so a file becomes the same UrlFolder item as any
		// other URL.
		return createUrlItem(file.toURI().toURL(), parent );
	}
	
	/**
	 * Walks the root's folder children in document order and builds each one through parseFolder.
	 * Only folders with a non-empty name are kept, and text that does not parse yields an empty
	 * array.
	 */
	private static ProjectDescriptor[] parseFolders(String text)
	{
		boolean disabled=ProjectItem.disabled;
		AxmlDocument doc = new AxmlDocument();
		List<ProjectDescriptor> list=new ArrayList<ProjectDescriptor>();
		if (doc.parseString(text))
		{
			AxmlNode node = null;
			AxmlNode root = doc.getRoot();
			node = root.getChildByTag(ProjectFolder.FOLDER_TAG);
			while(node!=null)
			{
				ProjectDescriptor item = parseFolder(node);
				if(!disabled)
				{
					if(item.getName().length()>0)
					{
						list.add(item);
					}
					// Moves from node to the next folder child of the root.
					node = root.getChildByTag(ProjectFolder.FOLDER_TAG, node);
				}
			}
		}
		return list.toArray(
				new ProjectDescriptor[list.size()]);
	}
	
	private static ProjectDescriptor parseFolder(AxmlNode node)
	{
		ProjectDescriptor item=new ProjectFolder();
		item.loadXML(node);
		return item;
	}
	
	/**
	 * Rebuilds the whole document from the registry on each call and overwrites the file. It is
	 * synchronized so the shutdown call and background SaveTask threads do not write at the same
	 * time. Any exception is printed and swallowed.
	 */
	public synchronized void save()
	{
		boolean disabled=ProjectItem.disabled;
		try
		{
			AxmlNode node = null;
			File file = getFile();
			boolean dirExists=file.getParentFile().exists();
			if(!disabled)
			{
				if(!dirExists)
				{
					file.getParentFile().mkdirs();
				}
			}
			AxmlDocument doc = new AxmlDocument();
			node = doc.createRoot(ROOT_TAG);
			doc.setFlag(256L, true);
			ProjectDescriptor[] folders=getStore().getAll();
			for(int i=0;i<folders.length;i++)
			{
				// Each folder appends its own subtree under the root node.
				folders[i].createXML(node);
				if(disabled)
				{
					return;
				}
			}
			FileOutputStream out = new FileOutputStream(file);
			try
			{
				doc.formatToStream(out);
				out.flush();
			}
			finally
			{
				// Closed in finally so a formatting failure does not leave the stream open.
				out.close();
			}
		}
		catch (Exception ioe)
		{
			ioe.printStackTrace();
		}
	}
	
	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	/**
	 * The class-level lock makes sure the instance is constructed only once even under concurrent
	 * first calls.
	 */
	public synchronized static FolderManager getInstance()
	{
		if(!ProjectItem.disabled)
		{
			if(instance==null)
			{
				instance=new FolderManager();
			}
		}
		return instance;
	}
	
	public void processShutDown()
	{
		save();
	}
	
	/**
	 * Reports completion at once because processShutDown saves synchronously.
	 */
	public boolean isFinished()
	{
		return true;
	}
	/**
	 * A ProjectFolder parent gets a ChildLinkFolder and any other parent a LinkedFolder. In both
	 * cases setLabel is then called with tag.
	 */
	public FolderNode createItem(String label, FolderNode parent,
			String tag)
	{
		if(parent instanceof ProjectFolder)
		{
			ChildLinkFolder folder=new ChildLinkFolder(label,parent);
			folder.setLabel(tag);
			folder.setParent(parent);
			return folder;
		}
		else
		{
			LinkedFolder folder=new LinkedFolder(label,parent);
			folder.setLabel(tag);
			return folder;
		}
	}
	
	public void actionEventPerformed(CustomProjectEvent event)
	{
		// Each event starts a thread whose run does nothing, so no state changes.
		new Thread(new NoOpRunnable(this)).start();
	}

	public static ProjectDescriptor createFolder(String name)
	{
		return new ProjectFolder(name,null);
	}

	public ProjectDescriptor[] getFolders()
	{
		return getStore().getAll();
	}

	/**
	 * Checks name against the children of each top-level folder, not the folders' own names. A
	 * null name returns false, and the search stops at the first match: a child named "x" under
	 * the second folder makes the result false.
	 */
	public boolean isNameUnique(String name)
	{
		boolean disabled=ProjectItem.disabled;
		if(name==null)
		{
			return false;
		}
		boolean unique=true;
		ProjectDescriptor[] descs=getFolders();
        l0:  for(int i=0;i<descs.length;i++)
        {
        	Set<FolderNode> children=descs[i].getChildren();
        	Iterator<FolderNode> it=children.iterator();
        	while(it.hasNext())
        	{
        		FolderNode elem=it.next();
        		if(elem.getName().equals(name))
        		{
        			unique=false;
        			if(!disabled)
        			{
        				break l0;
        			}
        		}
        	}
		    if(!disabled){}
		    else
		    {
		    	break;
		    }
        }
        return unique;
		
	}
	/**
	 * Creates a folder only when the registry has none for profile. The new folder takes its name
	 * from lookups, is tied to profile, registered and shown through a root refresh, then saved on
	 * a background thread so the caller does not wait for the write.
	 */
	public ProjectDescriptor getOrCreateProfileFolder(LoginProfile profile)
	{
		boolean disabled=ProjectItem.disabled;
		ProjectDescriptor folder=findProfileFolder(profile);
		if(!disabled)
		{
			if(folder==null)
			{
				folder=createFolder(lookups[0]);
				((ProjectFolder)folder).setProfile(profile);
				getInstance().getStore().register(folder);
				((DefaultProjectFolder)getRootFolder()).refresh();
				new Thread(new SaveTask(this)).start();
			}
		}
		return folder;
	}
	public ProjectDescriptor findProfileFolder(LoginProfile profile)
	{
		return getStore().findByProfile(profile);
	}
	public synchronized ProjectDescriptor getRootFolder()
	{
		if(!ProjectItem.disabled)
		{
			if(rootFolder==null)
			{
				rootFolder=new DefaultProjectFolder();
			}
		}
		return rootFolder;
	}

	/**
	 * Restores a string that is stored masked in the class file.
	 */
	private static String decode(String text)
	{
		// Each char is XORed with a mask chosen by its index modulo 5; index 7, for example, uses
		// the index-2 mask 52. The result is interned so equal strings share one instance.
		char[] chars=text.toCharArray();
		for(int i=0;i<chars.length;i++)
		{
			int mask;
			switch(i%5)
			{
				case 0:
					mask=61;
					break;
				case 1:
					mask=127;
					break;
				case 2:
					mask=52;
					break;
				case 3:
					mask=25;
					break;
				default:
					mask=98;
					break;
			}
			chars[i]=(char)(chars[i]^mask);
		}
		return new String(chars).intern();
	}
}
