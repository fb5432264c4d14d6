/*
 * Forwards mouse-move events to the owning template dialog's handleMouseMoved; drag events keep
 * the adapter's empty default.
 */
package com.alvino.spltemplate;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MouseMoveAdapter extends MouseMotionAdapter
{
    private final TemplateDialog owner;

    MouseMoveAdapter(TemplateDialog dialog)
      {
         this.owner = dialog;
      }

    public void mouseMoved(MouseEvent event)
      {
         this.owner.handleMouseMoved(event);
      }
}
