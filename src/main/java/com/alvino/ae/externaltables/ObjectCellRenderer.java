/*
 * List cell renderer for the object selection dialog. It starts from the default Swing rendering
 * and then changes only the icon, or the icon and the text, depending on the value. The text shown
 * for a null entry is set up once by the static block when the class loads.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ObjectCellRenderer extends DefaultListCellRenderer {
   private final ObjectSelectionDialog owner;
   
   ObjectCellRenderer(ObjectSelectionDialog dialog) {
      this.owner = dialog;
   }
   
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      
      // DatabaseObject entries keep the default label text and gain the object's own icon. A null
      // entry has its icon cleared and its text replaced by the constant. Any other value keeps
      // the default rendering.
      if (comp instanceof JLabel) {
         if (value instanceof DatabaseObject) {
            ((JLabel)comp).setIcon(((DatabaseObject)value).getIcon());
         }
         else if (value == null) {
            ((JLabel)comp).setIcon(null);
            ((JLabel)comp).setText(text);
         }
      }
      return comp;
   }
   private static String text;
   // decodes the text constant, each character masked with a rotating key
   static {
      char[] crypted = "".toCharArray();
      int length = crypted.length;
      int index = 0;
      while (index < length) {
         int key;
         // As in the other constants, index 8 gives 8 % 5 = 3 and key 5, so the five keys repeat
         // along the string.
         switch (index % 5) {
            case 0:
               key = 95;
               break;
            case 1:
               key = 46;
               break;
            case 2:
               key = 15;
               break;
            case 3:
               key = 5;
               break;
            default:
               key = 77;
               break;
         }
         crypted[index] = (char) (crypted[index] ^ key);
         index++;
      }
      
      text = new String(crypted).intern();
   }
}
