/*
 * Scrolls the panel's text area to its start when it has text and TemplateDialog.controlFlag is 0,
 * then always requests focus for the panel's focus component.
 */
package com.alvino.spltemplate;

class FocusRunnable implements Runnable
{
    private final TemplatePanel panel;

    FocusRunnable(TemplatePanel panel)
      {
         this.panel = panel;
      }

    public void run()
      {
         if (TemplateDialog.controlFlag == 0)
         {
             if (this.panel.textArea.getText().length() > 0)
                 this.panel.textArea.scrollTo(0, 0);
         }
         this.panel.focusComponent.requestFocus();
      }
}
