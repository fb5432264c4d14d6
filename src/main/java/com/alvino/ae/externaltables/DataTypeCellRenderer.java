/*
 * List cell renderer that shows DataType entries by their generic type name and hands every other
 * value to the default Swing rendering.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.tableeditor.DataType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class DataTypeCellRenderer extends DefaultListCellRenderer {
   private final ColumnsEditor owner;
   
   DataTypeCellRenderer(ColumnsEditor owner) {
      this.owner = owner;
   }
   
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // Values that are not a DataType, null included, reach the default renderer unchanged.
      if (value instanceof DataType) {
         value = ((DataType) value).getGenericTypeName(); 
      }
      
      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
   }
}
