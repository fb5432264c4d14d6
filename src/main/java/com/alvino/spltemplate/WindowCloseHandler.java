package com.alvino.spltemplate;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter
   {
      public void windowClosed(WindowEvent event)
      {
          CostModel model = CostModel.instance;
          if (CostModel.controlFlag == 0)
          {
              if (model == null)
                  return;
              model = CostModel.instance;
          }
          model.handleWindowClosed();
      }
   }
