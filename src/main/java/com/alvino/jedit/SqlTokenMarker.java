/*
 * Splits one line of SQL text into tokens, in order, through addToken. nextState receives the
 * state left by the previous line and returns the state for the next line. A block comment or
 * quote still open at the end of a line therefore colours the following lines until it is closed.
 * Keyword lookup uses the first column of the parser library's reserved keyword table.
 */
package com.alvino.jedit;

import java.util.HashSet;
import java.util.Set;

import javax.swing.text.Segment;

import net.sf.jsqlparser.parser.ParserKeywordsUtils;

/**
 * The SQL token marker: comments (-- and block comments), quoted texts and names, numbers and the
 * reserved words of SQL, which the SQL parser library lists. Block comments and quotes may span lines.
 */
public class SqlTokenMarker extends TokenMarker {
   private static final byte LINE_COMMENT = 1;
   private static final byte BLOCK_COMMENT = 2;
   private static final byte QUOTED = 3;
   private static final byte QUOTED_NAME = 4;
   private static final byte NUMBER = 5;
   private static final byte KEYWORD = 11;

   /**
    * Filled once at class load from the first column of each row of the reserved keyword table.
    */
   private static final Set keywords = new HashSet();

   static {
      for (int i = 0; i < ParserKeywordsUtils.ALL_RESERVED_KEYWORDS.length; i++) {
         keywords.add(ParserKeywordsUtils.ALL_RESERVED_KEYWORDS[i][0]);
      }
   }

   protected byte nextState(byte state, Segment line, int lineIndex) {
      char[] text = line.array;
      int end = line.offset + line.count;
      int i = line.offset;
      while (i < end) {
         int j = i;
         if (state == BLOCK_COMMENT) {
            // Scans for the closing star-slash. If it is missing, the token runs to the end of the
            // line and the state stays BLOCK_COMMENT for the next line.
            while (j < end && !(text[j] == '*' && j + 1 < end && text[j + 1] == '/')) {
               j++;
            }
            if (j < end) {
               j += 2;
               state = 0;
            }
            addToken(j - i, BLOCK_COMMENT);
         } else if (state == QUOTED || state == QUOTED_NAME) {
            // No escape handling: a doubled quote ends the text and immediately starts a new one,
            // so both halves still get the quote token id.
            char quote = state == QUOTED ? '\'' : '"';
            byte id = state;
            while (j < end && text[j] != quote) {
               j++;
            }
            if (j < end) {
               j++;
               state = 0;
            }
            addToken(j - i, id);
         } else {
            char c = text[i];
            char next = i + 1 < end ? text[i + 1] : 0;
            // A line comment takes the rest of the line and leaves the state at 0, so the next
            // line starts fresh.
            if (c == '-' && next == '-') {
               j = end;
               addToken(j - i, LINE_COMMENT);
            } else if (c == '/' && next == '*') {
               // The opening pair is its own two-character token; the comment body is scanned by
               // the BLOCK_COMMENT branch on the next loop pass.
               j = i + 2;
               state = BLOCK_COMMENT;
               addToken(2, BLOCK_COMMENT);
            } else if (c == '\'' || c == '"') {
               j = i + 1;
               state = c == '\'' ? QUOTED : QUOTED_NAME;
               addToken(1, state);
            } else if (Character.isLetterOrDigit(c) || c == '_') {
               // A run that starts with a digit also takes dots, so 3.14 is a single NUMBER. A run
               // that starts with a letter stops at a dot, so a.b gives a, a dot token and b.
               while (j < end && (Character.isLetterOrDigit(text[j]) || text[j] == '_' || (Character.isDigit(c) && text[j] == '.'))) {
                  j++;
               }
               // Keywords are matched in upper case, so select and Select both get KEYWORD.
               byte id = Character.isDigit(c) ? NUMBER
                     : keywords.contains(new String(text, i, j - i).toUpperCase()) ? KEYWORD : 0;
               addToken(j - i, id);
            } else {
               j = i + 1;
               addToken(1, (byte) 0);
            }
         }
         // Every branch moves j at least one character past i, so the loop always ends.
         i = j;
      }
      return state;
   }
}
