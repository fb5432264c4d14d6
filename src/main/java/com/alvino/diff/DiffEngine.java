/*
 * The constructor does all the work: it builds a longest-common-subsequence table, walks it to
 * emit aligned row pairs while recording each block of changes as a range, then keeps rows by
 * context. The getters only read the results it left, and getLines hands out its own list.
 */
package com.alvino.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * The line diff of two texts, as rows that line up: an unchanged line stands on both sides; a line
 * changed into another is CHANGED on both; a line only on the left is REMOVED (a blank row on the right)
 * and one only on the right ADDED (a blank row on the left). With a context count above 0, only that
 * many unchanged rows are kept around each change; with 0 all rows are kept. flag is a counter of the build.
 */
public class DiffEngine
{
  public static int flag;

  private final List leftRows = new ArrayList();
  private final List rightRows = new ArrayList();
  private final List lines = new ArrayList();
  private final List ranges = new ArrayList();

  public DiffEngine(String left, String right, int contextLineCount)
  {
    // The limit of -1 keeps trailing empty strings, so a text ending in a newline has a final
    // empty line, and two empty texts give one unchanged empty row.
    String[] a = left.split("\n", -1);
    String[] b = right.split("\n", -1);
    // common[i][j]: length of the longest common subsequence of a[i..] and b[j..]
    int[][] common = new int[a.length + 1][b.length + 1];
    // Filled from the end so each cell reads cells already computed; row a.length and column
    // b.length stay 0. The table holds (a.length+1)*(b.length+1) ints.
    for (int i = a.length - 1; i >= 0; i--)
      for (int j = b.length - 1; j >= 0; j--)
        common[i][j] = a[i].equals(b[j]) ? common[i + 1][j + 1] + 1 : Math.max(common[i + 1][j], common[i][j + 1]);

    List rows = new ArrayList();
    int i = 0, j = 0;
    while (i < a.length || j < b.length)
    {
      // Equal lines form one unchanged row, each side keeping its own zero-based line index.
      if (i < a.length && j < b.length && a[i].equals(b[j]))
      {
        rows.add(new DiffRow[] { row(a[i], i, DiffLine.BLANK), row(b[j], j, DiffLine.BLANK) });
        i++;
        j++;
        continue;
      }
      // a block of changes: the lines taken out of the left and put into the right up to the next common line
      int removedStart = i, addedStart = j;
      while (i < a.length || j < b.length)
      {
        if (i < a.length && j < b.length && a[i].equals(b[j]))
          break;
        // Ties advance the right side first: a line of b is skipped when that keeps at least as
        // long a common subsequence as skipping a line of a, and once a is used up only b lines
        // remain.
        if (j < b.length && (i == a.length || common[i][j + 1] >= common[i + 1][j]))
          j++;
        else
          i++;
      }
      int start = rows.size();
      // Lines are paired by position within the block: with 2 removed and 3 added, rows 0 and 1
      // are CHANGED and row 2 is ADDED, its left side an empty row with index -1.
      for (int k = 0; k < Math.max(i - removedStart, j - addedStart); k++)
      {
        int l = removedStart + k, r = addedStart + k;
        char marker = l < i && r < j ? DiffLine.CHANGED : l < i ? DiffLine.REMOVED : DiffLine.ADDED;
        rows.add(new DiffRow[] { l < i ? row(a[l], l, marker) : row("", -1, marker), r < j ? row(b[r], r, marker) : row("", -1, marker) });
      }
      // The range holds row numbers in the full unfiltered list, end exclusive.
      ranges.add(new DiffRange(this, start, rows.size()));
    }

    for (int r = 0; r < rows.size(); r++)
    {
      // Context is counted in unfiltered rows: with context 2 and a change at rows 5 and 6 (range
      // 5 to 7), rows 3 to 8 are kept. Skipped rows leave no gap marker in the output.
      if (contextLineCount > 0 && !nearChange(r, contextLineCount))
        continue;
      DiffRow[] pair = (DiffRow[]) rows.get(r);
      leftRows.add(pair[0]);
      rightRows.add(pair[1]);
      // The larger index is used, so a padding row with -1 takes the other side's index; the
      // marker comes from the left, which always equals the right's.
      lines.add(new DiffLine(Math.max(pair[0].lineIndex, pair[1].lineIndex), pair[0].marker));
    }
  }

  private DiffRow row(String text, int lineIndex, char marker)
  {
    DiffRow row = new DiffRow(this, text, lineIndex);
    row.marker = marker;
    return row;
  }

  private boolean nearChange(int row, int context)
  {
    for (int k = 0; k < ranges.size(); k++)
    {
      DiffRange range = (DiffRange) ranges.get(k);
      if (row >= range.start - context && row < range.end + context)
        return true;
    }
    return false;
  }

  public String getLeftText()
  {
    return join(leftRows);
  }

  public String getRightText()
  {
    return join(rightRows);
  }

  /**
   * Joins the rows with newlines and no trailing newline; an empty list gives an empty string.
   */
  private static String join(List rows)
  {
    StringBuffer text = new StringBuffer();
    for (int r = 0; r < rows.size(); r++)
    {
      if (r > 0)
        text.append('\n');
      text.append(((DiffRow) rows.get(r)).text);
    }
    return text.toString();
  }

  /** One DiffLine a row. */
  public List getLines()
  {
    // This is the engine's own list, so changes made by a caller change what getLine returns.
    return lines;
  }

  /**
   * A row past the end gives null; a negative row throws IndexOutOfBoundsException.
   */
  public DiffLine getLine(int row)
  {
    return row < lines.size() ? (DiffLine) lines.get(row) : null;
  }
}
