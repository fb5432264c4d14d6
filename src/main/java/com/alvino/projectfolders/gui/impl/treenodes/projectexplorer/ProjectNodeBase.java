/*
 * Builds a projects-view folder node from another object-explorer folder node. It takes over that
 * node's folder, and also its login profile when the superclass set none. Its project item is the
 * folder itself, and clearing its children detaches them.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.projectfolders.api.Folder;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;

/**
 * A folder node of the projects view, made from the folder node it wraps.
 */
public class ProjectNodeBase extends ObjectExplorerFolderBase {

  public ProjectNodeBase(ObjectExplorerFolderBase wrapped, BaseProjectNode parent) {
    super((Folder) wrapped.getProject(), parent);
    if (getLoginProfile() == null) {
      setLoginProfile(wrapped.getLoginProfile());
    }
  }

  public ProjectItem getProjectItem() {
    return getProject();
  }

  public void clearChildren() {
    detachChildren();
  }
}
