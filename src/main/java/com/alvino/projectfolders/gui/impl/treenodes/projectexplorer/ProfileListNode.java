/*
 * Lists one ProfileEntryNode per login profile from ProfileManager and caches the built array
 * between calls. A static block fills labels through decodeString. The constructor stores the four
 * server column names under the key labels[0], and labels[1] is the caption.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.db.ProfileManager;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixServer;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;

public class ProfileListNode extends DocumentProjectNode {

	StudioNode[] nodes = null;
	private static String[] labels;

	static {
		labels = new String[2];
		labels[1] = decodeString("".toCharArray());
		labels[0] = decodeString("".toCharArray());
	}

	public ProfileListNode(ExplorerGroup parent) {
		super(parent, null);
		putProperty(labels[0], new String[] {
				InformixServer.PROPERTY_NAME, InformixServer.PROPERTY_SERVER,
				InformixServer.PROPERTY_HOST, InformixServer.PROPERTY_VERSION });
	}

	public StudioAction[] getCustomActions2() {
		return null;
	}

	public boolean allowsChildren() {
		return true;
	}

	public String getCaption() {
		return labels[1];
	}

	/**
	 * A call with containedOnly false reuses the cache. A call with containedOnly true, or any
	 * call before the cache exists, rebuilds the array from the current profiles and replaces the
	 * cache, so arrays returned earlier go stale.
	 */
	public StudioNode[] getChildren(boolean containedOnly) {
		if (!containedOnly && nodes != null)
			return nodes;
		LoginProfile[] pfArr = ProfileManager.getAllProfiles();
		nodes = new StudioNode[pfArr.length];
		for (int i = 0; i < pfArr.length; ++i)
			nodes[i] = new ProfileEntryNode(this, pfArr[i].getStudioNode(), pfArr[i]);
		return nodes;
	}

	/**
	 * Only action code 130 is reported as supported, and every other code returns false.
	 */
	public boolean isActionSupported(int action) {
		switch (action) {
		case 130:
			return true;
		}
		return false;
	}

	// Removes the position-dependent XOR from an encoded string constant.
	private static String decodeString(char[] enc) {
		char[] c = enc;
		int l = c.length;
		// The key repeats every five positions, and the array passed in is changed in place.
		// intern makes equal results share one String.
		for(int i = 0; i < l; i++) {
			switch(i%5) {
			case 0: c[i] = (char)(c[i] ^ '*'); break;
			case 1: c[i] = (char)(c[i] ^ ')'); break;
			case 2: c[i] = (char)(c[i] ^ '>'); break;
			case 3: c[i] = (char)(c[i] ^ 'U'); break;
			default: c[i] = (char)(c[i] ^ 23); break;
			}
		}
		return new String(c).intern();
	}

}
