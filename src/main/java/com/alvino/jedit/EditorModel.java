/*
 * Extends BaseDocument with per-line lookups: line count and line elements from the root element,
 * the text of a line, and a LineColors state for each line. States live in a map keyed by the
 * line's Element, and each is created on first read. A state therefore stays with its element as
 * lines above it shift, and a line whose element is replaced starts with a fresh state.
 */
package com.alvino.jedit;

import java.util.HashMap;

import javax.swing.text.Element;

public class EditorModel extends BaseDocument {
   HashMap lineStates = new HashMap();

   public int getLineCount() {
      return this.getDefaultRootElement().getElementCount();
   }

   /**
    * Returns null for any line outside 0 to count-1: with 3 lines, lines -1 and 3 both give null.
    */
   public Element getLineElement(int line) {
      int flag = SyntaxTextArea.controlFlag;
      if(flag == 0) {
         if(line < 0) {
            return null;
         }
      }

      return line < this.getLineCount()?this.getDefaultRootElement().getElement(line):null;
   }

   public LineColors getLineState(int line) {
      int flag = SyntaxTextArea.controlFlag;
      Element element = this.getLineElement(line);
      Object value = element;
      if(flag == 0) {
         if(element == null) {
            return null;
         }

         value = this.lineStates.get(element);
      }

      LineColors state = (LineColors)value;
      if(flag == 0) {
         // create the state lazily on first access
         if(state == null) {
            state = new LineColors();
            this.lineStates.put(element, state);
         }

         value = state;
      }

      return (LineColors)value;
   }

   /** The state of the line, with its highlight. */
   public LineColors getLine(int line) {
      return getLineState(line);
   }

   /**
    * A line outside the document is ignored rather than stored.
    */
   public void setLineState(int line, LineColors state) {
      int flag = SyntaxTextArea.controlFlag;
      Element element = this.getLineElement(line);
      if(flag == 0) {
         if(element == null) {
            return;
         }

         this.lineStates.put(element, state);
      }

   }

   /**
    * An out-of-range line gives an empty string, while a read failure prints the stack trace and
    * gives null, so callers must handle both.
    */
   public String getLineText(int line) {
      Element element = this.getLineElement(line);
      if(element == null) {
         return "";
      } else {
         try {
            return this.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }
}
