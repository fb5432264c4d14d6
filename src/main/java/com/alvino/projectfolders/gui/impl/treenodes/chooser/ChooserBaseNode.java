/*
 * Chooser node that adds no behavior of its own and passes its explorer group and project node to
 * AbstractChooserNode.
 */
package com.alvino.projectfolders.gui.impl.treenodes.chooser;

import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;

public class ChooserBaseNode extends AbstractChooserNode {


  public ChooserBaseNode(ExplorerGroup nodeGroup, BaseProjectNode node) {
    super(nodeGroup, node);
  }
}
