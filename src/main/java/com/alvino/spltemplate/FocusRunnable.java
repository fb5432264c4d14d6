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
         if (TemplateDialog.controlFlag == 0)
         {
             if (this.panel.textArea.getText().length() > 0)
                 this.panel.textArea.scrollTo(0, 0);
         }
         this.panel.focusComponent.requestFocus();
      }
}
