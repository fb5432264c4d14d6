/*
 * A node of a singly linked token list; next leads to the following token of the line.
 */
package com.alvino.jedit;

/** One token of a marked line: its length and style id; id 127 ends the line. */
public class Token {
   public int length;
   public byte id;
   public Token next;

   public Token(int length, byte id) {
      this.length = length;
      this.id = id;
   }
}
