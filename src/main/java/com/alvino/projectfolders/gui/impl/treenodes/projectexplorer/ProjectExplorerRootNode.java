/*
 * Forms the root of the projects view. Its children are built from the items of the project
 * descriptor it wraps. Each item goes through TreeNodeFactory's create, wrap and project-node
 * steps, and the results are sorted with the shared comparator. Project events whose object is a
 * descriptor schedule either a listener refresh or a full refresh. Besides its inherited actions
 * it handles two more: an options action, which opens the configuration group named by its
 * caption, and a properties action, which opens the project dialog.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.OptionsDialog;
import com.alvino.ifxstudio.PropertiesManager;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.gui.impl.treenodes.ProjectNodeComparator;
import com.alvino.projectfolders.gui.ProjectDialogs;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.toolbar.ModuleIconLoader;

import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ProjectExplorerRootNode extends DocumentProjectNode {
	private static final Icon closedIcon = ModuleIconLoader.load(fromXorChars(toXorChars("")));
	private static final Icon openIcon = ModuleIconLoader.load(fromXorChars(toXorChars("")));

	protected static final ProjectNodeComparator sorter = new ProjectNodeComparator();
	protected static final StudioAction propertiesAction;
	protected static final StudioAction optionsAction;
	protected static StudioAction[] customActions;

	/**
	 * Declared before the static block, so the actions built there read filled entries; index 0
	 * serves as the caption, the header text and the option group name.
	 */
	private static String[] strings = { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")) };

	static {
		// folderIcon and toolIcon come from a supertype; both actions share strings[7].
		propertiesAction = new StudioAction(ProjectActions.PROPERTIES, strings[4],
				strings[8], strings[7], folderIcon, (KeyStroke) null);
		optionsAction = new StudioAction(ProjectActions.OPTIONS, strings[6],
				strings[5], strings[7], toolIcon, (KeyStroke) null);

		// Options comes first in the array returned by getCustomActions, so it is listed before
		// properties.
		customActions = new StudioAction[] { optionsAction, propertiesAction };

	}

	public Icon getOpenIcon() {
		return openIcon;
	}

	public Icon getClosedIcon() {
		return closedIcon;
	}

	public StudioAction[] getCustomActions() {
		return customActions;
	}

	public ProjectExplorerRootNode(ExplorerGroup parent) {
		super(parent, null);
		putProperty(PropertiesManager.HEADER_TEXT_SMALL, strings[0]);
	}

	public boolean allowsChildren() {
		return true;
	}

	public String getCaption() {
		return strings[0];
	}

	public void actionEventPerformed(CustomProjectEvent e) {
		// Events about other objects are ignored. A modification only needs the listeners
		// refreshed, while additions, removals and any other type rebuild the node.
		boolean needsUpdate = e.getEventObject() instanceof ProjectDescriptor;
		if(needsUpdate) {
			int id = e.getEventType();
			if(id == CustomProjectEvent.OBJECT_MODIFIED) {
				scheduleListenerRefresh(this);
				return;
			}
			scheduleRefresh(this);
		}
	}

	public StudioNode[] getChildren(boolean containedOnly) {
		// When containedOnly is false and children are cached, the cached array is returned.
		// Otherwise, including when the cache is empty, the children are rebuilt from the
		// project's items.
		if (!containedOnly && children.size() > 0) {
			return getChildArray();
		}
		clearChildren();
		ProjectDescriptor project = (ProjectDescriptor) getProject();
		StudioNode treeNode = null;
		ProjectItem item = null;
		for (Iterator it = project.getItems().iterator(); it.hasNext();) {
			item = (ProjectItem) it.next();
			treeNode = TreeNodeFactory.createTreeNode(item, this,
					getLoginProfile());
			treeNode = TreeNodeFactory.wrapNode(treeNode, this, null);
			// The wrapped node is cast to ProjectNodeBase, so the factory must return one or the
			// cast throws ClassCastException.
			ProjectNodeBase node = (ProjectNodeBase) TreeNodeFactory.createProjectNode((ProjectNodeBase) treeNode);
			addChildNode(node);
		}
		// Sorting once after all additions makes the child order independent of the order of the
		// project's items.
		sortChildren();
		return getChildArray();
	}

	protected void addChildNode(ProjectFolderNode node) {
		children.add(node);
		// Each child holds itself, its folder's title and its description as properties. Newlines
		// become spaces so the description stays on one line; for example, "a\nb" becomes "a b".
		node.putProperty(strings[2], node);
		ProjectFolder folder = (ProjectFolder) node.getProject();
		node.putProperty(strings[1], folder.getTitle());
		node.putProperty(strings[3], folder.getDescription().replace('\n', ' '));
	}

	public int performCustomAction(CustomActionEvent event) {
		int actionCode = event.getActionCode();
		if (actionCode == ProjectActions.PROPERTIES) {
			openProjectProperties();
			// Returns 1 to mark the action as handled; any other code goes to the superclass.
			return 1;
		}
		if (event.getActionCode() == ProjectActions.OPTIONS) {
			openOptions();
			return 1;
		}
		return super.performCustomAction(event);
	}

	private void openOptions() {
		OptionsDialog.openDialog(ConfigurationManager.getParameterGroup(strings[0]));
	}

	private void openProjectProperties() {
		ProjectDialogs.show((ProjectFolder) getProject(), true);
	}

	protected void sortChildren() {
		Collections.sort(children, sorter);
	}

	public boolean isActionSupported(int i) {
		// Two fixed codes are supported besides properties and options, and isActionEnabled
		// reports every supported action as enabled.
		if (i == 130 || i == 132 || i == ProjectActions.PROPERTIES || i == ProjectActions.OPTIONS) {
			return true;
		}
		return false;
	}

	public boolean isActionEnabled(int i) {
		return isActionSupported(i);
	}

	// Removes the position-dependent XOR from an encoded string constant.
	private static String fromXorChars(char[] enc) {
		// Works on the passed array in place. Each char is XORed with one of five keys picked by
		// its index modulo 5, and the result is interned so equal constants share one String.
		char[] c = enc;
		int l = c.length;
		for(int i = 0; i < l; i++) {
			switch(i%5) {
			case 0: c[i] = (char)(c[i] ^ 'm'); break;
			case 1: c[i] = (char)(c[i] ^ 'b'); break;
			case 2: c[i] = (char)(c[i] ^ '3'); break;
			case 3: c[i] = (char)(c[i] ^ 2); break;
			default: c[i] = (char)(c[i] ^ 24); break;
			}
		}
		return new String(c).intern();
	}

	// Single-character constants carry an extra XOR on their only character.
	private static char[] toXorChars(String str) {
		// toCharArray gives a fresh array, so the in-place change in fromXorChars never touches
		// str.
		char[] c = str.toCharArray();
		if (c.length == 1) {
			c[0] ^= 0x18;
		}
		return c;
	}

}
