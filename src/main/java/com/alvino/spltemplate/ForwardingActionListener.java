/*
 * Passes every action event it receives to the target template text area's handlePrimaryAction, so
 * that area can be attached wherever an ActionListener is expected.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener
{
    private final TemplateTextArea target;

    ForwardingActionListener(TemplateTextArea actionTarget)
      {
         this.target = actionTarget;
      }

    public void actionPerformed(ActionEvent event)
      {
         this.target.handlePrimaryAction(event);
      }
}
