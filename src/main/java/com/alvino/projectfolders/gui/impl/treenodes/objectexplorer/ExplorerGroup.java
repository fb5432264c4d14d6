/*
 * A folder node for a ProjectDescriptor that adds nothing to ObjectExplorerFolderNode beyond the
 * descriptor's type.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.api.ProjectFolderNode;

/**
 * The node of a project descriptor: the project of a login profile, or the root of all projects.
 */
public class ExplorerGroup extends ObjectExplorerFolderNode {

  public ExplorerGroup(ProjectDescriptor descriptor, ProjectFolderNode parent) {
    super(descriptor, parent);
  }
}
