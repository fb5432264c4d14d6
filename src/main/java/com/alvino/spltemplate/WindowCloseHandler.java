/*
 * On a window-closed event, hands off to the shared TemplateDialog instance's handleWindowClosed;
 * when controlFlag is 0, it returns early if no instance is set.
 */
package com.alvino.spltemplate;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter
   {
      public void windowClosed(WindowEvent event)
      {
          TemplateDialog dialog = TemplateDialog.instance;
          if (TemplateDialog.controlFlag == 0)
          {
              if (dialog == null)
                  return;
          }
          dialog.handleWindowClosed();
      }
   }
