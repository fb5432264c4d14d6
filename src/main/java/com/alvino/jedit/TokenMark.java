/*
 * Holds one line's end state for TokenMarker, which keeps one mark per line.
 */
package com.alvino.jedit;

/** What the token marker keeps of a line: the state the line ends in. */
public class TokenMark {
   public byte state;
   private final TokenMarker owner;

   TokenMark(TokenMarker owner) {
      this.owner = owner;
   }
}
