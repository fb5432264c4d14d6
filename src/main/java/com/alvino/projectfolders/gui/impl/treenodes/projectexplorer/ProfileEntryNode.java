/*
 * Represents one login profile as an explorer row whose caption is the profile's name. reload
 * hands a TreeRefreshTask for this entry to the Swing event queue, and it does so only when an
 * explorer is set. The refresh therefore always runs later on the event thread, not inside the
 * caller.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A row of the profile list: one login profile.
 */
public class ProfileEntryNode extends AbstractStudioNode {

  private StudioExplorer explorer;
  private DefaultMutableTreeNode treeNode;

  public ProfileEntryNode(ProfileListNode list, StudioNode profileNode, LoginProfile profile) {
    loginProfile = profile;
  }

  public String getCaption() {
    return loginProfile.getProfileName();
  }

  /** Reads the entry's tree again. */
  public void reload() {
    // With no explorer there is no tree to read again, so the call does nothing.
    if (explorer != null) {
      SwingUtilities.invokeLater(new TreeRefreshTask(this));
    }
  }

  public StudioExplorer getExplorer() {
    return explorer;
  }

  public DefaultMutableTreeNode getTreeNode() {
    return treeNode;
  }
}
