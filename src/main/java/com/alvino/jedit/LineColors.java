/*
 * Adds an RGB background to LineState, along with extra state codes 5 to 7 that follow LineState's
 * 1 to 4, and three preset colours.
 */
package com.alvino.jedit;

/** The state of one line with its background: highlight is an RGB colour, 0 for none. */
public class LineColors extends LineState {
   public static final int ERROR = 5;
   public static final int WARNING = 6;
   public static final int INFO = 7;

   public static final int changed = 0xFFE8A0;
   public static final int added = 0xC0FFC0;
   public static final int removed = 0xFFB6B6;

   public int highlight;
}
