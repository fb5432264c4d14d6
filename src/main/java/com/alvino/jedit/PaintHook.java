/*
 * Contract for a hook that paints single lines of a SyntaxTextArea and supplies tooltips, linked
 * to a previously attached hook.
 */
package com.alvino.jedit;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public abstract interface PaintHook
{
  public abstract void attachTo(SyntaxTextArea textArea, PaintHook previous);

  public abstract void paint(Graphics g, int line, int y);

  public abstract String getTooltip(MouseEvent event);
}
