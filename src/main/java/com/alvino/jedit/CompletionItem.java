/*
 * Holds one completion choice that stays fixed except for its label, so the popup can shorten what
 * it shows while text, name and caret offset stay as built.
 */
package com.alvino.jedit;

/**
 * One choice of the completion list: the text put in, the name it is sorted by, the label shown, its
 * owner (the table of a column), its data (a category, or the items it stands for) and where the caret
 * goes: counted from the start when above 0, else from the end.
 */
public class CompletionItem {
   private final String owner;
   private final String text;
   private final String name;
   private final Object data;
   private final int caretOffset;
   private String label;

   public CompletionItem(String text) {
      // Offset 0 counts from the end, so the caret lands just after the inserted text.
      this(text, 0);
   }

   public CompletionItem(String text, int caretOffset) {
      // The text also serves as name and label, with no owner or data.
      this(null, text, text, null, caretOffset);
   }

   public CompletionItem(String owner, String text, String name, Object data, int caretOffset) {
      this.owner = owner;
      this.text = text;
      this.name = name;
      this.data = data;
      this.caretOffset = caretOffset;
      // The label starts as the name and is replaced only through setLabel; toString returns it,
      // so a JList shows the label.
      this.label = name;
   }

   public String getText() {
      return text;
   }

   public String getName() {
      return name;
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public String getOwner() {
      return owner;
   }

   public Object getData() {
      return data;
   }

   public int getCaretOffset() {
      return caretOffset;
   }

   /** How often c occurs in the text. */
   public int countOf(char c) {
      // Counts by comparing each character, e.g. text "a,b,c" with ',' gives 2.
      int count = 0;
      for (int i = 0; i < text.length(); i++) {
         if (text.charAt(i) == c) {
            count++;
         }
      }
      return count;
   }

   public String toString() {
      return label;
   }
}
