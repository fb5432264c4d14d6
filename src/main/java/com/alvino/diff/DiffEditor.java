/*
 * A read-only text area that copies its vertical and horizontal scroll position onto its peer.
 */
package com.alvino.diff;

import com.alvino.jedit.SyntaxTextArea;

/** One side of the diff view: a read-only text area that scrolls its peer, the other side, with it. */
class DiffEditor extends SyntaxTextArea
{
  /**
   * Null until set from outside; without a peer the editor scrolls alone.
   */
  SyntaxTextArea peer;
  private final DiffSplitPane parent;

  DiffEditor(DiffSplitPane parent)
  {
    this.parent = parent;
    setEditable(false);
  }

  public void setFirstLine(int line)
  {
    super.setFirstLine(line);
    // The peer is updated only when it differs, which stops the echo: when the peer is a
    // DiffEditor linked back, its call finds equal values and goes no further.
    if (peer != null && peer.getFirstLine() != getFirstLine())
      peer.setFirstLine(getFirstLine());
  }

  public void setHorizontalOffset(int offset)
  {
    super.setHorizontalOffset(offset);
    if (peer != null && peer.getHorizontalOffset() != getHorizontalOffset())
      peer.setHorizontalOffset(getHorizontalOffset());
  }
}
