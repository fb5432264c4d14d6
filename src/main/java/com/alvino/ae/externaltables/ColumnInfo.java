/*
 * A mutable record of one column. The catalog reader and the grid editor fill it in, and the
 * CREATE builder reads it. Its fields are package-private so those classes set them directly.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.tableeditor.DataType;

/**
 * A column of an external table: its name, type, length (the precision of a
 * DECIMAL or MONEY, the maximum size of a VARCHAR), scale (of a DECIMAL or
 * MONEY; the minimum size of a VARCHAR) and the text that stands for NULL in
 * the data files.
 */
public class ColumnInfo implements Cloneable {
   String name;
   DataType type;
   int length;
   int scale;
   String nullString;

   /**
    * The scale is not taken here and stays 0 until a caller sets it.
    */
   public ColumnInfo(String name, DataType type, int length, String nullString) {
      this.name = name;
      this.type = type;
      this.length = length;
      this.nullString = nullString;
   }

   /**
    * This is a shallow copy: name, type and nullString are shared with the original, and the ints
    * are copied.
    */
   public Object clone() {
      try {
         return super.clone();
      }
      catch (CloneNotSupportedException e) {
         // This cannot happen because the class implements Cloneable. It is turned into an error
         // so that callers need not catch a checked exception.
         throw new InternalError(e.toString());
      }
   }
}
