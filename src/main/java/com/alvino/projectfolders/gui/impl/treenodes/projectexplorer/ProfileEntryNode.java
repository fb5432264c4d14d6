package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixServer;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A row of the profile list: one login profile, with the profile's own node as children.
 */
public class ProfileEntryNode extends AbstractStudioNode {

  private final ProfileListNode list;
  private final StudioNode profileNode;
  private StudioExplorer explorer;
  private DefaultMutableTreeNode treeNode;

  public ProfileEntryNode(ProfileListNode list, StudioNode profileNode, LoginProfile profile) {
    this.list = list;
    this.profileNode = profileNode;
    loginProfile = profile;
    putProperty(InformixServer.PROPERTY_NAME, profile.getProfileName());
    putProperty(InformixServer.PROPERTY_SERVER, profile.getServerName());
    putProperty(InformixServer.PROPERTY_HOST, profile.getHostName());
  }

  public String getCaption() {
    return loginProfile.getProfileName();
  }

  public boolean allowsChildren() {
    return profileNode != null;
  }

  public StudioNode[] getChildren(boolean refresh) {
    return profileNode == null ? new StudioNode[0] : new StudioNode[] {profileNode};
  }

  public boolean isActionSupported(int code) {
    return code == 130;
  }

  /** Action 130 reloads the entry. */
  public int performCustomAction(CustomActionEvent event) {
    if (event.getActionCode() != 130) {
      return 0;
    }
    SwingUtilities.invokeLater(new NodeReloadTask(this));
    return 1;
  }

  /** Reads the entry's tree again. */
  public void reload() {
    if (explorer != null) {
      SwingUtilities.invokeLater(new TreeRefreshTask(this));
    }
  }

  public int processEvent(NodeEvent event) throws Exception {
    if (event.getEventType() == 6 || event.getEventType() == 8) {
      explorer = event.getEventType() == 6 ? event.getExplorer() : null;
      treeNode = event.getEventType() == 6 ? event.getTreeNode() : null;
      return 1;
    }
    return super.processEvent(event);
  }

  public StudioExplorer getExplorer() {
    return explorer;
  }

  public DefaultMutableTreeNode getTreeNode() {
    return treeNode;
  }
}
