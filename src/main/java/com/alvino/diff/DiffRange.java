/*
 * Holds a start and end index along with the DiffEngine passed in as owner.
 */
package com.alvino.diff;

class DiffRange
{
  int start = 0;
  int end = 0;
  private final DiffEngine owner;

  DiffRange(final DiffEngine owner, int start, int end)
  {
    this.owner = owner;
    this.start = start;
    this.end = end;
  }
}
