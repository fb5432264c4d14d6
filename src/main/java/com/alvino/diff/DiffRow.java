/*
 * Holds a line's text and index, a marker that starts blank, and its owning DiffEngine.
 */
package com.alvino.diff;

class DiffRow
{
  int lineIndex = 0;
  char marker = ' ';

  String text = "";
  private final DiffEngine owner;

  DiffRow(final DiffEngine owner, String text, int lineIndex)
  {
    this.owner = owner;
    this.text = text;
    this.lineIndex = lineIndex;
  }
}
