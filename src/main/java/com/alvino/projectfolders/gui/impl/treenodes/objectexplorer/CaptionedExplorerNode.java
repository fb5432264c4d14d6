package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import java.sql.SQLException;

/**
 * A <code>CaptionedExplorerNode</code> is an <code>ObjectExplorerNode</code> built from another
 * <code>ObjectExplorerNode</code> whose caption is taken from its object.
 */
public class CaptionedExplorerNode extends ObjectExplorerNode {

  /**
   * Constructs a new <code>CaptionedExplorerNode</code> for the object referenced by another
   * <code>ObjectExplorerNode</code>, setting this node's caption to that object's caption.
   *
   * @param explorerNode the <code>ObjectExplorerNode</code> whose object this node refers to.
   *
   * @throws SQLException if the object's caption cannot be retrieved.
   */
  public CaptionedExplorerNode(ObjectExplorerNode explorerNode) throws SQLException {
    super(explorerNode.getObjectReference(), null);
    caption = getObject().getCaption();
  }
}
