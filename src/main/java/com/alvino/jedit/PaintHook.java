package com.alvino.jedit;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public abstract interface PaintHook
{
  public abstract void attachTo(SyntaxTextArea paramDecoratedTextArea, PaintHook paramPaintHook);

  public abstract void paint(Graphics paramGraphics, int paramInt1, int paramInt2);

  public abstract String getTooltip(MouseEvent paramMouseEvent);
}
