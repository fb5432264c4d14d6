package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener
{
    private final ActionTarget target;

    ForwardingActionListener(ActionTarget actionTarget)
      {
         this.target = actionTarget;
      }

    public void actionPerformed(ActionEvent event)
      {
         this.target.handlePrimaryAction(event);
      }
}
