/*
 * Holds the state of one line as an int; the constants 1 to 4 are its named values.
 */
package com.alvino.jedit;

/** The state of one line of the text. */
public class LineState {
   public static final int ADDED = 1;
   public static final int REMOVED = 2;
   public static final int MODIFIED = 3;
   public static final int MOVED = 4;

   public int state;
}
