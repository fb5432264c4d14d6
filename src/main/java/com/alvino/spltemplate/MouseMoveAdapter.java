package com.alvino.spltemplate;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MouseMoveAdapter extends MouseMotionAdapter
{
    private final CostModel owner;

    MouseMoveAdapter(CostModel model)
      {
         this.owner = model;
      }

    public void mouseMoved(MouseEvent event)
      {
         this.owner.handleMouseMoved(event);
      }
}
