/*
 * An abstract base that passes its group and node unchanged to DocumentProjectNode, so a chooser
 * tree's root behaves like a project document node.
 */
package com.alvino.projectfolders.gui.impl.treenodes.chooser;

import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.DocumentProjectNode;

/**
 * The root node of a chooser tree.
 */
public abstract class AbstractChooserNode extends DocumentProjectNode {

  public AbstractChooserNode(ExplorerGroup group, BaseProjectNode node) {
    super(group, node);
  }
}
