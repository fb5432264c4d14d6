/*
 * Enables or disables the editor's action button according to whether the editor's model reports
 * itself complete. It acts only when the button exists and its label equals buttonText, which the
 * static block fills in when the class loads. The TableDocument passed to fill is not read; the
 * button and the model are reached through static accessors on ExternalTableEditor.
 */
package com.alvino.ae.externaltables;

import javax.swing.JButton;

class ButtonStateUpdater implements DocumentFiller {
   private final ExternalTableEditor editor;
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
   
   ButtonStateUpdater(ExternalTableEditor editor) {
      this.editor = editor;
   }
   
   public void fill(TableDocument document) {
      if (ExternalTableEditor.getActionButton(editor) == null) return;
      // A button with any other label is left as it is, so the enabled state that other code gave
      // it stays.
      if (!ExternalTableEditor.getActionButton(editor).getText().equals(buttonText)) return;
      
      JButton button = ExternalTableEditor.getActionButton(editor);
      button.setEnabled(ExternalTableEditor.getModel(editor).isComplete());
   }
}
