/*
 * Passes every action to the text area's handleSecondaryAction. TemplateDialog hangs it on Cancel,
 * so Cancel closes the dialog with a null result.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryForwardingListener implements ActionListener
{
    private final TemplateTextArea target;

    SecondaryForwardingListener(TemplateTextArea actionTarget)
      {
         this.target = actionTarget;
      }

    public void actionPerformed(ActionEvent event)
      {
         this.target.handleSecondaryAction(event);
      }
}
