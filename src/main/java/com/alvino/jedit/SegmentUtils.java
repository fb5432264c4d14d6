/*
 * Helpers for painting and measuring editor lines held in Swing Segments. regionMatches compares
 * text at a position. createStyles builds the colour table that paintTokens indexes by token id,
 * and paintTokens draws a line token by token through Swing's tab-aware text drawing. drawText and
 * getTextWidth first swap carriage returns for a visible bullet, and they copy the characters only
 * when one is found.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.options.QueryManagerOptions;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

public class SegmentUtils {

  public static final char BULLET = '\u2022';

  public static boolean regionMatches(boolean ignoreCase, Segment text,
      int offset, String match) {
    // offset indexes text.array directly, not relative to text.offset, and only the segment's end
    // is checked: with offset 5 and count 10, matching six characters at 10 fails because 16
    // exceeds 15.
    int end = offset + match.length();
    final char[] textArray = text.array;

    if (end > text.offset + text.count) {
      return false;
    }

    int j = 0;
    for (int i = offset; i < end; i++) {
      char c1 = textArray[i];
      char c2 = match.charAt(j++);
      // Case is ignored by upper-casing both characters before comparing.
      if (ignoreCase) {
        c1 = Character.toUpperCase(c1);
        c2 = Character.toUpperCase(c2);
      }
      if (c1 != c2) {
        return false;
      }
    }

    return true;
  }

  public static boolean regionMatches(boolean ignoreCase, Segment text,
      int offset, char[] match) {
    // Same check as the String version, for a char array.
    int end = offset + match.length;
    final char[] textArray = text.array;

    if (end > text.offset + text.count) {
      return false;
    }

    int j = 0;
    for (int i = offset; i < end; i++) {
      char c1 = textArray[i];
      char c2 = match[j++];
      if (ignoreCase) {
        c1 = Character.toUpperCase(c1);
        c2 = Character.toUpperCase(c2);
      }
      if (c1 != c2) {
        return false;
      }
    }

    return true;
  }

  public static HighlightStyle[] createStyles() {
    // Slot 0 stays null because paintTokens uses the entry font and colour for token id 0.
    HighlightStyle[] styles = new HighlightStyle[13];

    Color stringColor = null;
    Color literalColor = null;
    Color keywordColor = null;
    Color commentColor = null;
    // With colour coding off, the four shared colours stay null, while slots 5, 9 and 10 keep
    // fixed colours.
    if (QueryManagerOptions.enableColorCoding.boolValue()) {
      if (!GUIDefaults.isDarkMode) {
        stringColor = new Color(0x000099);
        literalColor = new Color(0xcc0000);
        keywordColor = new Color(0x993366);
        commentColor = new Color(0x009900);
      } else {
        stringColor = new Color(0x569cd6);
        literalColor = new Color(0xce9178);
        keywordColor = new Color(0xc586c0);
        commentColor = new Color(0x50fa7b);
      }
    }

    styles[1] = new HighlightStyle(commentColor, false, false);
    styles[2] = new HighlightStyle(commentColor, false, false);
    styles[12] = new HighlightStyle(commentColor, false, false);

    styles[6] = new HighlightStyle(stringColor, false, false);
    styles[7] = new HighlightStyle(stringColor, false, false);
    styles[8] = new HighlightStyle(stringColor, false, false);

    styles[3] = new HighlightStyle(literalColor, false, false);
    styles[4] = new HighlightStyle(literalColor, false, false);

    styles[5] = new HighlightStyle(
        new Color(0xcc00cc), false, false);

    styles[9] = new HighlightStyle(
        new Color(0xffc800), false, false);
    styles[10] = new HighlightStyle(
        new Color(0xff9900), false, false);

    styles[11] = new HighlightStyle(keywordColor, false, false);

    return styles;
  }

  public static int paintTokens(Segment line, Token tokens,
      HighlightStyle[] styles, TabExpander tabRes, Graphics gfx, int x,
      int y) {
    Font defaultFont = gfx.getFont();
    Color defaultColor = gfx.getColor();
    int offset = 0;
    for (;;) {
      byte id = tokens.id;
      // 127 marks the end of the token list
      if (id == 127) {
        break;
      }

      int length = tokens.length;

      // 0 means default style
      if (id != 0) {
        styles[id].apply(gfx, defaultFont);
      } else {
        // Colour and font are reset only when an earlier token changed them.
        if (!defaultColor.equals(gfx.getColor())) {
          gfx.setColor(defaultColor);
        }
        if (!defaultFont.equals(gfx.getFont())) {
          gfx.setFont(defaultFont);
        }
      }

      // Each token narrows the segment to its own length, draws it and moves the offset past it.
      // The caller's Segment is left changed, with its offset advanced by the total token length.
      line.count = length;
      x = Utilities.drawTabbedText(line, x, y, gfx, tabRes, 0);
      line.offset += length;
      offset += length;

      tokens = tokens.next;
    }

    // The returned x lies just past the last token drawn.
    return x;
  }

  public static final Segment replaceCarriageReturns(Segment segment,
      boolean replace) {

    char[] segmentArray = segment.array;
    int end = segment.offset + segment.count;
    if (!replace) {
      // leave the last character untouched
      end--;
    }
    Segment newSegment = null;
    for (int i = segment.offset; i < end; i++) {
      if (segmentArray[i] == '\r') {
        // The first carriage return triggers a copy of the whole array with the same offset and
        // count, so the caller's characters are never changed; with none, the same Segment comes
        // back.
        if (null == newSegment) {
          char[] newSegmentArray = new char[segmentArray.length];
          System.arraycopy(segment.array, 0, newSegmentArray, 0, segment.array.length);
          newSegment = new Segment(newSegmentArray, segment.offset, segment.count);
          segmentArray = newSegmentArray;
          segment = newSegment;
        }

        // Example: a, b, CR, c at offset 0 with count 4 yields a copy holding a, b, bullet, c.
        segmentArray[i] = BULLET;
      }
    }

    return segment;
  }

  public static int drawText(Segment line, int x, int y, Graphics gfx,
      TabExpander tabRes, int tabX) {

    // Every carriage return is replaced, including one in the last character.
    Segment fixedLines = replaceCarriageReturns(line, true);
    return Utilities.drawTabbedText(fixedLines, x, y, gfx, tabRes, tabX);
  }

  public static int getTextWidth(Segment line, FontMetrics fontMetrics, int x,
      TabExpander tabRes, int tabX, boolean replace) {

    // The replace flag decides whether the last character is also swapped before measuring.
    Segment fixedLines = replaceCarriageReturns(line, replace);
    return Utilities.getTabbedTextWidth(fixedLines, fontMetrics, x, tabRes,
          tabX);
  }

  // Utility class, not to be instantiated
  private SegmentUtils() {
  }

}
