/*
 * Records a line number and a one-character marker; the constants give the markers for added,
 * removed, changed and unchanged lines.
 */
package com.alvino.diff;

public class DiffLine
{
  public int lineNumber;
  public char marker;

  public static final char ADDED = '+';
  public static final char REMOVED = '-';
  public static final char CHANGED = '~';
  public static final char BLANK = ' ';

  public static final char ADDED_ALT = ADDED;
  public static final char REMOVED_ALT = REMOVED;

  public DiffLine(int lineNumber, char marker)
  {
    this.lineNumber = lineNumber;
    this.marker = marker;
  }

}
