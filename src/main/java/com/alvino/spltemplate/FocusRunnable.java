package com.alvino.spltemplate;

class FocusRunnable implements Runnable
{
    private final TemplatePanel panel;

    FocusRunnable(TemplatePanel controller)
      {
         this.panel = controller;
      }

    public void run()
      {
         TemplatePanel controller = this.panel;
         if (TemplateDialog.controlFlag == 0)
         {
             if (controller.textArea.getText().length() > 0)
                 this.panel.textArea.scrollTo(0, 0);
             controller = this.panel; 
         }
         controller.focusComponent.requestFocus();
      }
}
