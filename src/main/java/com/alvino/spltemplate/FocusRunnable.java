package com.alvino.spltemplate;

class FocusRunnable implements Runnable
{
    private final ActionController panel;

    FocusRunnable(ActionController controller)
      {
         this.panel = controller;
      }

    public void run()
      {
         ActionController controller = this.panel;
         if (CostModel.controlFlag == 0)
         {
             if (controller.textArea.getText().length() > 0)
                 this.panel.textArea.scrollTo(0, 0);
             controller = this.panel; 
         }
         controller.focusComponent.requestFocus();
      }
}
