package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener2 implements ActionListener
{
    private final ActionTarget target;

    ForwardingActionListener2(ActionTarget actionTarget)
      {
         this.target = actionTarget;
      }

    public void actionPerformed(ActionEvent event)
      {
         this.target.handleSecondaryAction(event);
      }
}
