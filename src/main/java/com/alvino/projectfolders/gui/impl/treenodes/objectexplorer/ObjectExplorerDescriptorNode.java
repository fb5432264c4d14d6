/*
 * An explorer node built from a NodeDescriptor. Building it can throw SQLException, because the
 * ObjectExplorerNode constructor declares it.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectFolderNode;

import java.sql.SQLException;

/**
 * The node of an entry whose object is not a table.
 */
public class ObjectExplorerDescriptorNode extends ObjectExplorerNode {

  public ObjectExplorerDescriptorNode(NodeDescriptor descriptor, ProjectFolderNode parent) throws SQLException {
    super(descriptor, parent);
  }
}
