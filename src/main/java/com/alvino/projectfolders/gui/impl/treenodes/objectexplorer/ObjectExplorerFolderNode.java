/*
 * A folder node whose project is a ProjectFolder; getProjectFolder casts getProject back to that
 * type.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;

/**
 * The node of a folder inside a project.
 */
public class ObjectExplorerFolderNode extends ObjectExplorerFolderBase {

  public ObjectExplorerFolderNode(ProjectFolder folder, ProjectFolderNode parent) {
    super(folder, parent);
  }

  public ProjectFolder getProjectFolder() {
    return (ProjectFolder) getProject();
  }
}
