/*
 * Project-tree node for a project with a login profile, giving fixed icons, a fixed action list
 * and a caption built from the project and profile names. Static fields initialize from top to
 * bottom: the icons and the strings table come from xorChars and then decodeString, and the static
 * block then builds defaultAction from strings and appends it to customActions.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;
import com.alvino.toolbar.ModuleIconLoader;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ProfileNode extends ProjectNodeBase {

	private static final Icon closedIcon = ModuleIconLoader.load(decodeString(xorChars("")));
	private static final Icon openIcon = ModuleIconLoader.load(decodeString(xorChars("")));

	protected static final StudioAction defaultAction;
	protected static final StudioAction[] customActions;

	private static String[] strings = { decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")) };

	static {
		defaultAction = new StudioAction(ProjectActions.LINK,
				strings[4], strings[2], strings[3], linkIcon, (KeyStroke) null);
		customActions = new StudioAction[] { propertiesAction,
				openAction, collapseAction, newAction, deleteAction,
				renameAction, defaultAction };
	}

	public ProfileNode(ObjectExplorerFolderBase explorer, BaseProjectNode root) {
		super(explorer, root);
	}

	public void setLoginProfile(LoginProfile profile) {
		super.setLoginProfile(profile);
	}

	public String getCaption() {
		LoginProfile profile = getLoginProfile();
		// Without a profile the caption is just the project name. With a profile it is the project
		// name, then strings[0], then the profile name.
		if (profile != null) {
			return new StringBuffer().append(super.getProject().getName()).append(
					strings[0]).append(
					getLoginProfile().getProfileName()).append(
					"").toString();
		}
		return super.getProject().getName();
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

	protected String getTypeLabel() {
		return strings[1];
	}

	public String toString() {
		return getCaption();
	}

	// Single-character constants carry an extra XOR on their only character.
	private static char[] xorChars(String str) {
		char[] c = str.toCharArray();
		// Arrays of any other length pass through unchanged, so a one-character constant is XORed
		// twice at position 0: first with 0x7e here, then with ';' in decodeString.
		if (c.length == 1) {
			c[0] ^= 0x7e;
		}
		return c;
	}

	// Removes the position-dependent XOR from an encoded string constant.
	private static String decodeString(char[] enc) {
		char[] c = enc;
		int l = c.length;
		for(int i = 0; i < l; i++) {
			switch(i%5) {
			case 0: c[i] = (char)(c[i] ^ ';'); break;
			case 1: c[i] = (char)(c[i] ^ ')'); break;
			case 2: c[i] = (char)(c[i] ^ 'm'); break;
			case 3: c[i] = (char)(c[i] ^ 'T'); break;
			default: c[i] = (char)(c[i] ^ 126); break;
			}
		}
		return new String(c).intern();
	}

}
