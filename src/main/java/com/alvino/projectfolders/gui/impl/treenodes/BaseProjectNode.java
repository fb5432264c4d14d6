/*
 * Base explorer node that wraps a ProjectItem, shows its name as the caption and keeps a plain
 * list of child nodes. A static initializer builds captions, icons and StudioAction objects once
 * for every subclass, with each string produced by decodeString(decodeChars(...)). The explorer
 * drives the node through processEvent: one event type stores the explorer and tree node and
 * registers the node with its ProjectFolder, and another clears them and unregisters it. Project
 * events for the wrapped item either reread the caption or queue an ExpandNodeTask on the Swing
 * thread. Static helpers attach, save or unlink the folders behind nodes, then ask
 * ProjectExplorerManager to select the folder later.
 */
package com.alvino.projectfolders.gui.impl.treenodes;

import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.db.ProfileManager;
import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.CustomProjectListener;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.gui.ProjectDocument;
import com.alvino.projectfolders.gui.ProjectExplorerManager;
import com.alvino.projectfolders.gui.ProjectFolderHelper;
import com.alvino.projectfolders.gui.NodeResolver;
import com.alvino.projectfolders.impl.FolderManager;
import com.alvino.projectfolders.impl.LinkedFolder;
import com.alvino.projectfolders.impl.ChildLinkFolder;
import com.andrix.xml.AxmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Abstract base node for project explorer nodes.
 */
public abstract class BaseProjectNode extends AbstractStudioNode implements
		ProjectFolderNode {
	/**
	 * Each of these text constants is assigned once in the static initializer below, so every node
	 * of every subclass shares them.
	 */
	private static final String folderGroup;
	private static final String exploreName;
	private static final String documentClassName;
	private static final String renameName;
	private static final String nodeGroup;
	private static final String exploreDescription;
	private static final String openName;
	private static final String newName;
	private static final String newDescription;
	private static final String deleteName;
	private static final String deleteDescription;
	private static final String collapseName;
	private static final String collapseDescription;
	private static final String openDescription;
	private static final String propertiesDescription;
	private static final String renameDescription;
	private static final String propertiesName;
	private static final String specification;
	private static final String exploreGroup;

	public static final String displayName;
	protected static final String description;
	/**
	 * These icons are public and not final, so any code can replace them after loading; the
	 * actions built below receive the icons loaded at class initialization.
	 */
	public static Icon folderIcon;
	public static Icon projectIcon;
	public static Icon fileIcon;
	public static Icon toolIcon;
	public static Icon linkIcon;
	public static Icon refreshIcon;
	public static Icon closeIcon;
	public static Icon settingsIcon;

	/**
	 * Shared action instances. toolbarActions groups five of them, and the static initializer
	 * marks three of those as not for the toolbar.
	 */
	protected static final StudioAction openAction;
	public static final StudioAction newAction;
	public static final StudioAction deleteAction;
	public static final StudioAction renameAction;
	public static final StudioAction propertiesAction;
	protected static final StudioAction removeAction;
	protected static final StudioAction collapseAction;
	protected static final StudioAction exploreAction;
	protected static final StudioAction defaultAction;
	protected static final StudioAction[] toolbarActions;

	/**
	 * Raw list expected to hold only StudioNode objects, because getChildArray copies it into a
	 * StudioNode array and any other element type would fail that copy with ArrayStoreException.
	 */
	protected List children = new ArrayList();// StudioNode
	protected String caption;
	protected String projectPath;
	protected String projectKey;
	protected String projectKind;
	/**
	 * Starts at 0; setStatus is the only place here that changes it.
	 */
	protected int status = 0;
	private StudioExplorer explorer;

	public StudioExplorer getExplorer() {
		return explorer;
	}

	public void setExplorer(StudioExplorer explorer) {
		this.explorer = explorer;
	}

	public DefaultMutableTreeNode getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(DefaultMutableTreeNode treeNode) {
		this.treeNode = treeNode;
	}

	/**
	 * treeNode and the explorer are set together on event type 6 and cleared together on event
	 * type 8, so between those events they describe where this node is shown.
	 */
	private DefaultMutableTreeNode treeNode;
	private ProjectItem ownerElement;
	private ProjectFolderNode owningNode;
	private static final Icon defaultIcon;
	private static final Icon collapsedIcon;
	private CustomProjectListener changeListener;

	/**
	 * Cache for the class named by documentClassName. It is loaded on the first request for kind
	 * 132 and shared by all instances because the field is static.
	 */
	static Class documentClass;
	public static boolean enabled;

	static {
		// The strings must be assigned before the actions below are built, because the
		// StudioAction constructors take them as arguments.
		folderGroup = decodeString(decodeChars(""));
		exploreName = decodeString(decodeChars(""));
		displayName = decodeString(decodeChars(""));
		description = decodeString(decodeChars(""));
		documentClassName = decodeString(decodeChars(""));
		renameName = decodeString(decodeChars(""));
		nodeGroup = decodeString(decodeChars(""));
		exploreDescription = decodeString(decodeChars(""));

		openName = decodeString(decodeChars(""));
		newName = decodeString(decodeChars(""));
		newDescription = decodeString(decodeChars(""));
		deleteName = decodeString(decodeChars(""));
		deleteDescription = decodeString(decodeChars(""));
		collapseName = decodeString(decodeChars(""));
		collapseDescription = decodeString(decodeChars(""));
		openDescription = decodeString(decodeChars(""));
		propertiesDescription = decodeString(decodeChars(""));
		renameDescription = decodeString(decodeChars(""));
		propertiesName = decodeString(decodeChars(""));
		specification = decodeString(decodeChars(""));
		exploreGroup = decodeString(decodeChars(""));

		folderIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		projectIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		fileIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		toolIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		linkIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		refreshIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		closeIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		settingsIcon = ModuleIconLoader.load(decodeString(decodeChars("")));

		// Each action gets its own icon and a null key stroke, so none has a keyboard shortcut.
		openAction = new StudioAction(ProjectActions.OPEN, openName, openDescription,
				folderGroup, folderIcon, (KeyStroke) null);

		newAction = new StudioAction(ProjectActions.NEW, newName,
				newDescription, folderGroup, projectIcon, (KeyStroke) null);

		deleteAction = new StudioAction(ProjectActions.DELETE, deleteName,
				deleteDescription, folderGroup, fileIcon, (KeyStroke) null);

		renameAction = new StudioAction(ProjectActions.RENAME, renameName,
				renameDescription, folderGroup, settingsIcon, (KeyStroke) null);
		// Uses the literal code 4 instead of a ProjectActions constant.
		propertiesAction = new StudioAction(
				4, propertiesName, propertiesDescription,
				folderGroup, closeIcon, (KeyStroke) null);
		removeAction = new StudioAction(ProjectActions.REMOVE, displayName,
				displayName, nodeGroup, toolIcon, (KeyStroke) null);
		collapseAction = new StudioAction(ProjectActions.COLLAPSE,
				collapseName, collapseDescription, nodeGroup, refreshIcon, (KeyStroke) null);
		exploreAction = new StudioAction(ProjectActions.EXPLORE, exploreName,
				exploreDescription, exploreGroup, linkIcon, (KeyStroke) null);

		// defaultAction is the same object as collapseAction, not a copy, so the
		// setForToolbar(false) call below affects both.
		defaultAction = collapseAction;
		// openAction, collapseAction and removeAction are in this array but are flagged not for
		// the toolbar just after; newAction and exploreAction are the ones left unflagged.
		toolbarActions = new StudioAction[] { openAction, collapseAction,
				newAction, exploreAction, removeAction };
		openAction.setForToolbar(false);
		collapseAction.setForToolbar(false);
		removeAction.setForToolbar(false);

		defaultIcon = ModuleIconLoader.load(decodeString(decodeChars("")));
		collapsedIcon = ModuleIconLoader.load(decodeString(decodeChars("")));

	}

	/**
	 * The wrapped item and caption are set before the owning node. A null owning node ends the
	 * constructor early, leaving the inherited login profile unchanged.
	 */
	public BaseProjectNode(ProjectItem projectElement,
			ProjectFolderNode owningNode) {

		initialize(projectElement);
		setOwningNode(owningNode);

		if (owningNode == null)
			return;

		// A child takes the owning node's login profile once, at construction; later changes on
		// the owner are not read again here.
		setLoginProfile(owningNode.getLoginProfile());

	}

	/**
	 * actionEventPerformed also calls this, so a modified item gets its caption reread from its
	 * current name without building a new node.
	 */
	private void initialize(ProjectItem projectElement) {
		setOwnerElement(projectElement);
		setCaption(projectElement.getName());

	}

	private void setOwnerElement(ProjectItem projectElement) {
		this.ownerElement = projectElement;

	}

	/**
	 * Returns the xml node matching this node; the base implementation
	 * returns null.
	 * 
	 * @param apnode
	 */
	public AxmlNode findXmlNode(AxmlNode apnode) {

		// Subclasses that map to xml override this, so callers must handle null from nodes that do
		// not.
		return null;
	}

	/**
	 * Applies the data of this node to the given xml node; the base
	 * implementation does nothing.
	 * 
	 * @param anode
	 */
	public void applyXmlNode(AxmlNode anode) {

	}

	@Override
	public Icon getIcon(int kind) {
		// Kind 2 selects the collapsed icon; every other kind, including unknown values, falls
		// back to the default icon.
		if (kind == 2)
			return getCollapsedIcon();

		return getDefaultIcon();

	}

	public Icon getCollapsedIcon() {

		return collapsedIcon;
	}

	public Icon getDefaultIcon() {
		return defaultIcon;
	}

	public void addChild(StudioNode node) {
		children.add(node);
	}

	public void removeChild(StudioNode node) {
		// List.remove uses equals, so only the first equal node is removed.
		children.remove(node);
	}

	protected StudioNode[] getChildArray() {
		// The array is a fresh copy, so callers can change it without touching the child list; an
		// empty list gives a zero-length array.
		return (StudioNode[]) children
				.toArray(new StudioNode[children.size()]);
	}

	@Override
	public StudioNode[] getChildren(boolean autoPopulate) {
		// autoPopulate is ignored, and the current child list is returned as is.
		return getChildArray();
	}

	@Override
	public String getSpecification() {

		return specification;
	}

	@Override
	public String getCaption() {

		return caption;
	}

	protected void setCaption(String caption) {
		this.caption = caption;
	}

	public int getStatus() {

		return status;
	}

	protected void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns 1 for the two event types handled here; every other type goes to the superclass, and
	 * its result is returned.
	 */
	public int processEvent(NodeEvent event) throws Exception {

		switch (event.getEventType()) {

		// Event type 6 stores the explorer and tree node before registering, so both are already
		// set when the node is added to its folder.
		case 6: {

			setExplorer(event.getExplorer());
			setTreeNode(event.getTreeNode());
			registerWithOwner();

			return 1;
		}

		// Event type 8 clears both references, so an ExpandNodeTask that runs afterwards finds no
		// explorer and does nothing.
		case 8: {
			setExplorer(null);
			setTreeNode(null);
			unregisterFromOwner();
			return 1;
		}

		default:
			return super.processEvent(event);
		}

	}

	/**
	 * Removes both this node and the FolderManager singleton, and acts only when the wrapped item
	 * is a ProjectFolder, matching registerWithOwner.
	 */
	protected void unregisterFromOwner() {
		if (getProject() instanceof ProjectFolder) {
			((ProjectFolder) getProject()).removeNode(this);
			((ProjectFolder) getProject())
					.removeNode(FolderManager.getInstance());
		}

	}

	/**
	 * The FolderManager singleton is added alongside this node each time a ProjectFolder item
	 * registers.
	 */
	protected void registerWithOwner() {
		if (getProject() instanceof ProjectFolder) {
			((ProjectFolder) getProject()).addNode(this);
			((ProjectFolder) getProject())
					.addNode(FolderManager.getInstance());
		}

	}

	/**
	 * Handles events fired for the project item of this node.
	 * 
	 * @param event
	 */
	public void actionEventPerformed(CustomProjectEvent event) {
		// Events for other items are ignored by comparing the wrapped item with the event object
		// through equals.
		if (!getProject().equals(event.getEventObject()))
			return;

		// A modified item only needs its caption reread and a listener refresh; every other event
		// type rebuilds the subtree through ExpandNodeTask.
		if (event.getEventType() == CustomProjectEvent.OBJECT_MODIFIED) {

			initialize(event
					.getEventObject());

			scheduleListenerRefresh(this);
			return;
		}

		scheduleRefresh(this);

	}

	/**
	 * rebuilds the tree of this node on the swing thread, expanding it again
	 * if it was expanded
	 */
	protected void scheduleRefresh(final BaseProjectNode baseNode) {
		// invokeLater puts the rebuild on the Swing event thread, even when the project event
		// arrives on another thread.
		SwingUtilities.invokeLater(new ExpandNodeTask(this, baseNode));

	}

	protected void scheduleListenerRefresh(CustomProjectListener projectNode) {
		// The RefreshNodeTask is built from this node; the projectNode argument is not passed to
		// it.
		SwingUtilities.invokeLater(new RefreshNodeTask(this));

	}

	@Override
	public ProjectItem getProject() {

		return ownerElement;
	}

	public ProjectFolderNode getOwningNode() {

		return owningNode;
	}

	private void setOwningNode(ProjectFolderNode parentNode) {
		this.owningNode = parentNode;

	}

	@Override
	public Class getDocumentClass(int kind) {

		// Only kind 132 has a document class; any other kind returns null.
		switch (kind) {
		case 132: {

			// Lazy load: the first request calls loadClass, and later requests reuse the static
			// field.
			if (documentClass == null)
				documentClass = loadClass(documentClassName);

			return documentClass;
		}

		}

		return null;
	}

	@Override
	public boolean isActionSupported(int actionID) {

		// Codes 132 and 130 are supported without looking at the custom actions.
		if (actionID == 132)
			return true;
		if (actionID == 130)
			return true;

		
		// Other codes are matched against getCustomActions, and a null array supports nothing
		// more. For example, code 5 with actions coded 3 and 5 returns true at the second entry.
		StudioAction[] actions = getCustomActions();

		if (actions == null)
			return false;

		for (int i = 0; i < actions.length; i++) {

			if (actions[i].getCode() == actionID) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isActionEnabled(int actionID) {

		// Every supported action counts as enabled, so there is no supported-but-disabled state
		// here.
		return isActionSupported(actionID);
	}

	public static void showProjectsFor(StudioNode node) {
		// The node argument is ignored; the switch to the projects view is the same for every
		// node.
		showProjects();
	}

	/**
	 * schedules a switch to the projects view unless the tree is
	 * enabled
	 */
	private static void showProjects() {
		// Nothing is scheduled while the tree is enabled.
		if (ProjectExplorerManager.getInstance().isTreeEnabled())
			return;

		ProjectExplorerManager.getInstance().scheduleShowProjectsView();

	}
	

	/*
	 * use this method to open up a document using the node in the current
	 * workspace
	 */
	private void openDocument(StudioNode node) {
		if (node == null)
			return;

		// A new ProjectDocument is created on each call, filled by loadObject with kind 0, and
		// only then added to the current workspace.
		ProjectDocument doc = new ProjectDocument();

		doc.loadObject(node, 0);

		StudioApplication.getCurrentWorkspace().addDocument(doc);

	}
	
	/**
	 * Static support function. Use this method to attach nodes to the owning folder
	 */
	public static void attachNode(StudioNode snode){
		if(snode==null)
			return;
		
		// NodeResolver picks the folder the node belongs to; a null result ends the call without
		// changes, while a non-LinkedFolder result makes the cast below throw ClassCastException.
		ProjectFolder folder=NodeResolver.resolveFolder(snode);
		
		if(folder==null)
			return;
		
	 ((LinkedFolder)folder).attachNode(snode,true);
	 
	 // The manager selects the folder later, after it has been attached.
	 ProjectExplorerManager.getInstance().selectFolderLater(folder);
	 
	
	}
	
	
	/**
	 * attaches the node to its folder after adding its item to the parent folder
	 */
	public static void attachNodeAndSave(StudioNode snode){
		if(snode==null)
			return;
		
		ProjectFolder folder=NodeResolver.resolveFolder(snode);
		
		if(folder==null)
			return;
		
		// The item is added to its parent folder before the node is attached; this step is what
		// separates this method from attachNode.
		prepareNode(snode);
	 ((LinkedFolder)folder).attachNode(snode,true);
	 
	 ProjectExplorerManager.getInstance().selectFolderLater(folder);
	 
	
	}

	/**
	 * adds the project item of the node to its parent folder
	 */
	private static void prepareNode(StudioNode snode) {
		// Precondition: the node is a ProjectFolderNode whose item has a ProjectFolder parent;
		// otherwise these casts throw ClassCastException.
		ProjectFolderNode folderNode=(ProjectFolderNode)snode;
		
		ProjectItem elem=folderNode.getProject();
		ProjectFolder pitem=(ProjectFolder)elem.getParent();
		
		
		pitem.addItem(elem, true);
		
		
		
	}

	public HashMap getProperties() {
		// Can return null, since putProperties checks for a null map before its first use.
		return super.properties;
	}

	protected void putProperties(Map mapdata){
		if(mapdata==null)
			return;
		// Created with capacity 4 on first use; putAll then overwrites existing keys with the
		// values from mapdata.
		if(super.properties==null)
			super.properties=new HashMap(4);
		
		super.properties.putAll(mapdata);
		
	}
	
	/**
	 * Finds the login profile of an item: descriptors and child link folders
	 * use their kind, other items use their parent.
	 * @param item
	 */
	protected LoginProfile findLoginProfile(ProjectItem item) {
		
		if(item==null)
			return null;
		// Walks up parent links until a ProjectDescriptor or ChildLinkFolder supplies a kind for
		// ProfileManager. For example, a file item under a folder under a descriptor recurses
		// twice and uses the descriptor's kind, and reaching a null parent returns null.
		if(item instanceof ProjectDescriptor)
			return ProfileManager.getProfile(((ProjectDescriptor)item).getKind());

		if(item instanceof ChildLinkFolder)
			return ProfileManager.getProfile(((ChildLinkFolder)item).getKind());

		return findLoginProfile(item.getParent());
		

	}

	/**
	 * Static method to unlink the folder behind a node
	 */
	public static void removeNode(StudioNode snode) {
		// The node must be a ProjectFolderNode; items that are not ProjectFolder are left alone.
		ProjectItem elem=((ProjectFolderNode)snode).getProject();
		
		if(!(elem instanceof ProjectFolder))
			return;
		
		ProjectFolderHelper.unlinkFolder((ProjectFolder)elem);
		
	}

	public static void attachNodes(StudioNode[] nodes) {
		if(nodes==null)
			return;
		// Null and empty arrays return before NodeResolver is asked for a folder.
		if(nodes.length==0)
			return;
		// One folder is resolved for the whole array, and all the nodes are attached to it in a
		// single call.
		ProjectFolder folder=NodeResolver.resolveFolder(nodes);
		
		if(folder==null)
			return;
		
	 ((LinkedFolder)folder).attachNodes(nodes);
	 
	 ProjectExplorerManager.getInstance().selectFolderLater(folder);
		
	}


	public void setLoginProfile(LoginProfile profile) {
		// Writes the inherited field directly and accepts null.
		super.loginProfile=profile;
		
		
	}
	

	 static Class loadClass(String name) {
		    try {
		      // Class.forName also initializes the class it loads.
		      return Class.forName(name);
		    }
		    catch (ClassNotFoundException cnfe) {
		      // The checked exception is wrapped in a NoClassDefFoundError that keeps the cause,
		      // so callers such as getDocumentClass need no throws clause.
		      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
		    }
		  }
	 // single-character strings carry an extra mask on their first character
	 private static char[] decodeChars(String source) {
		    char[] chars = source.toCharArray();
		    // The loop body runs only for a length of 1: i starts at -1, becomes 0, masks index 0
		    // with 109, and then i < 0 fails. Any other length starts i at 0 and skips the loop.
		    for (int i = chars.length != 1 ? 0 : -1; i < 0;) {
		      i = chars.length == 0 ? 0 : i + 1;
		      chars[i] = (char) (chars[i] ^ 109);
		    }
		    return chars;
		  }
	 
		  private static String decodeString(char[] chars) {
		    // Each character is XORed with a key chosen by its position modulo 5, so the keys
		    // repeat every five characters; position 7 gives 7 % 5 = 2 and key 2.
		    for (int pos = 0; pos < chars.length; pos++) {
		        char ch = 0;
		        switch(pos % 5) {
		          default: ch = 109; break;
		          case 0 : ch = 66 ; break;
		          case 1 : ch = 86 ; break;
		          case 2 : ch = 2  ; break;
		          case 3 : ch = 11 ; break;
		        }
		        chars[pos] = (char) (chars[pos] ^ ch);
		    }
		    // Interning makes equal results share one instance.
		    return new String(chars).intern();
		  }

}
