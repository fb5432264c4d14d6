package com.alvino.ae.externaltables;

import javax.swing.JButton;

class ButtonStateUpdater implements DocumentFiller {
   private final ExternalTableEditor candidate;
   private static String buttonText;
   
   // decodes the button text constant, each character masked with a rotating key
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int key;
         switch (index % 5) {
            case 0:
               key = 93;
               break;
            case 1:
               key = 36;
               break;
            case 2:
               key = 71;
               break;
            case 3:
               key = 13;
               break;
            default:
               key = 58;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      buttonText = new String(chars).intern();
   }
   
   ButtonStateUpdater(ExternalTableEditor candidate) {
      this.candidate = candidate;
   }
   
   public void fill(TableDocument document) {
      if (ExternalTableEditor.getActionButton(candidate) == null) return;
      if (!ExternalTableEditor.getActionButton(candidate).getText().equals(buttonText)) return;
      
      JButton button = ExternalTableEditor.getActionButton(candidate);
      button.setEnabled(ExternalTableEditor.getModel(candidate).isComplete());
   }
}
