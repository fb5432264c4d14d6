/*
 * Reformats text by splitting it into tokens, wrapping each token as a Line with layout flags, and
 * rendering those Lines into an indented string. format resets the rendering state and splits the
 * input on the strings[10] characters. Each piece goes to tokenize, which joins some tokens onto
 * the previous Line and gathers tag spans until a closing marker. renderLines then walks the
 * collected Lines once, adjusting indentLevel, depth, levelStack and the pending-break count while
 * appending to output. All of this state lives in instance fields, so calls on one instance share
 * it.
 */
package com.alvino.formatter;

import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

public class TextFormatter {

    /**
     * Static entry point that uses none of this class's fields; it hands the text to
     * SqlFormatter.format and returns that result.
     */
    public static String decodeText(String preformatedText)
            throws Exception {

        return SqlFormatter.format(preformatedText);
    }

    public String format(String preformatedText)
            throws Exception {

        checkInput(preformatedText);

        // Resets per-call state so a reused instance starts from indent zero with no pending
        // paragraph or open tag; otherwise indentation left by an earlier call would carry over.
        indentLevel = depth = breaksToSkip = 0;
        levelStack.clear();
        paragraphPending = prefixWritten = inTag = lineBreak = false;
        // Must be assigned before tokenize runs, because tokenize joins a token onto the last Line
        // of an earlier piece while its own list is still empty.
        lines = new ArrayList();
        // Without returnDelims the strings[10] characters are dropped, so each piece reaches
        // tokenize without them.
        StringTokenizer tokens = new StringTokenizer(preformatedText, strings[10]);

        do {
            if (!tokens.hasMoreTokens())
                break;
            ArrayList tokenLines = tokenize(tokens.nextToken());
            lines.addAll(tokenLines);
        } while (true);
        return renderLines(lines);
    }

    private String renderLines(ArrayList lines) {
        output = new StringBuffer();
        int i = 0;

        do {
            if (i >= lines.size())
                break;

            if (indentLevel < 0)
                System.out.println(output.toString());
            Line line = (Line) lines.get(i);
            String currentLineText = line.getText();
            // A section start not preceded by a strings[12] line first goes through
            // newLineIfNeeded, which may also reset indentation when depth is zero.
            if (line.isSectionStart() && i != 0) {
                String previousLineText = ((Line) lines.get(i - 1)).getText();
                if (!previousLineText.equalsIgnoreCase(strings[12]))
                    newLineIfNeeded(lines, i);
            }
            boolean currentLineTextIsBraceClose = currentLineText.equalsIgnoreCase(strings[13]);

            // A closing brace steps the indent down before its text is written, so it lines up
            // with its opener.
            if (currentLineTextIsBraceClose)
                indentLevel--;

            boolean lineClosesBlock = line.closesBlock();

            // A closer with empty text restores exactly the level its empty opener pushed; this
            // needs a matching earlier push. Other closers step down by one, unless the brace case
            // above already did.
            if (lineClosesBlock) {
                if (line.getText().equals("")) {
                    indentLevel = ((Integer) levelStack.pop()).intValue();
                    paragraphPending = false;
                } else if (!currentLineTextIsBraceClose)
                    indentLevel--;
            }

            boolean newBlockOpened = strings[12].equalsIgnoreCase(currentLineText);

            if (newBlockOpened)
                System.out.println(strings[2]);

            if (line.breaksBefore()) {
                // A break is added only when output is non-empty and does not already end in '\n',
                // and never right after a strings[12] line, so consecutive breaks do not stack.
                if (i != 0 && output.length() != 0 && output.charAt(output.length() - 1) != '\n') {
                    boolean previousLineTextIsBrace = ((Line) lines.get(i - 1)).getText().equalsIgnoreCase(strings[12]);

                    if (!previousLineTextIsBrace) {
                        // a pending count suppresses this many line breaks
                        if (breaksToSkip == 0)
                            output.append(newLineWithIndent());
                        else
                            breaksToSkip--;
                    }
                }
            }

            if (line.spaceBefore() && i != 0) {
                // No separating space is written after a Line with empty text.
                boolean newBlockStarted = ((Line) lines.get(i - 1)).getText().equalsIgnoreCase("");

                if (!newBlockStarted)
                    output.append(' ');
                output.append(line.getText());
            } else {
                output.append(line.getText());
            }

            // An empty-text opener also saves the current indent. For example, at indentLevel 2 it
            // pushes 2 and the indent becomes 3; its closer pops back to 2 whatever nested changes
            // happened in between.
            if (line.opensBlock()) {
                String lineText = line.getText();

                if (lineText.equals(""))
                    levelStack.push(new Integer(indentLevel));
                indentLevel++;
            }

            if (paragraphPending) {
                if (line.getText().equals(""))
                    output.append(newLineWithIndent());
            }

            // prefixWritten limits the newline-plus-space prefix to once per paragraph started by
            // a strings[11] line.
            if (paragraphPending) {
                if (line.getText().equals("")) {
                    if (!prefixWritten) {
                        output.append(newLineWithIndent());
                        output.append(" ");
                        prefixWritten = true;
                    }
                }
            }

            if (line.breaksAfter())
                output.append(newLineWithIndent());

            if (line.spaceAfter())
                output.append(' ');

            // depth counts strings[2] lines minus strings[13] lines; newLineIfNeeded only resets
            // the layout when it is zero.
            boolean startingTopLevelBrace = currentLineText.equalsIgnoreCase(strings[2]);

            if (startingTopLevelBrace)
                depth++;

            boolean endingTopLevelBrace = line.getText().equalsIgnoreCase(strings[13]);

            if (endingTopLevelBrace)
                depth--;

            boolean paragraphBuilding = strings[11].equalsIgnoreCase(line.getText());

            if (paragraphBuilding) {
                paragraphPending = true;
                prefixWritten = false;
            }

            boolean blankLineFollows = "".equalsIgnoreCase(line.getText());

            if (blankLineFollows)
                newLineIfNeeded(lines, i);
            // Skip counts add up across Lines and are spent one at a time by later breaksBefore
            // Lines instead of writing a break.
            breaksToSkip += line.getSkippedBreaks();
            i++;
        } while (true);
        return output.toString();
    }

    /**
     * At depth zero this clears indent, the paragraph flag and saved levels. It then writes a bare
     * newline unless idx is the last index (with 5 lines, idx 4 returns early) or output is still
     * empty.
     */
    private void newLineIfNeeded(ArrayList lines, int idx) {
        if (depth == 0) {
            indentLevel = 0;
            paragraphPending = false;
            levelStack.clear();
        }
        if (lines.size() - 1 == idx)
            return;
        if (output.length() != 0)
            output.append(newLine());
    }

    /**
     * Gives "\n" plus indentLevel copies of INDENT; for example, level 2 gives "\n"+INDENT+INDENT,
     * and zero or negative gives just "\n".
     */
    private String newLineWithIndent() {
        StringBuffer b = new StringBuffer();
        b.append(newLine());
        for (int i = 0; i < indentLevel; i++)
            b.append(INDENT);
        return b.toString();
    }

    private void checkInput(String lines) throws Exception {
    }

    private ArrayList tokenize(String line) {
        ArrayList tokenLines = new ArrayList();
        // With returnDelims true, each strings[9] delimiter arrives as its own token.
        StringTokenizer tokens = new StringTokenizer(line, strings[9], true);

        while (tokens.hasMoreTokens()) {
            String token = tokens.nextToken();
            // When this piece has no Line yet, joins target the last Line from earlier pieces in
            // the shared lines list.
            ArrayList previous = tokenLines.isEmpty() ? lines : tokenLines;
            // Inside a tag, every token is appended to the last Line with a space until one ends
            // with closingMarker. If a newline was seen meanwhile, that Line then breaks after and
            // no longer opens a block.
            if (inTag) {
                Line last = (Line) previous.get(previous.size() - 1);
                last.setText((new StringBuffer(String.valueOf(last.getText()))).append(" ").append(token).toString());
                if (token.endsWith(closingMarker)) {
                    inTag = false;
                    closingMarker = "";
                    if (lineBreak) {
                        last.setBreaksAfter(true);
                        last.setOpensBlock(false);
                    }
                    lineBreak = false;
                }
                continue;
            }
            // strings[3] or strings[2] following a Line whose text is strings[1] is joined onto
            // it; only strings[3] makes that Line break after.
            if ((token.equalsIgnoreCase(strings[3]) || token.equalsIgnoreCase(strings[2])) && previous.size() != 0) {
                if (((Line) previous.get(previous.size() - 1)).getText().equalsIgnoreCase(strings[1])) {
                    Line last = (Line) previous.get(previous.size() - 1);
                    last.setText((new StringBuffer(String.valueOf(last.getText()))).append(" ").append(token).toString());
                    last.setSpaceBefore(true);
                    last.setBreaksAfter(token.equalsIgnoreCase(strings[3]));
                    continue;
                }
            }
            // strings[8] is joined onto a previous Line whose text is strings[6] or strings[5].
            if (token.equalsIgnoreCase(strings[8]) && previous.size() != 0) {
                Line last = (Line) previous.get(previous.size() - 1);
                if (last.getText().equalsIgnoreCase(strings[6]) || ((Line) previous.get(previous.size() - 1)).getText().equalsIgnoreCase(strings[5])) {
                    last = (Line) previous.get(previous.size() - 1);
                    last.setText((new StringBuffer(String.valueOf(last.getText()))).append(" ").append(token).toString());
                    continue;
                }
            }
            // strings[7] is tested before strings[0]. Its span ends at a token ending in a
            // newline, while a strings[0] span ends at one ending in strings[4].
            if (token.startsWith(strings[7])) {
                inTag = true;
                closingMarker = newLine();
                tokenLines.add(Line.of(token));
                continue;
            }
            if (token.startsWith(strings[0])) {
                inTag = true;
                closingMarker = strings[4];
                tokenLines.add(Line.of(token));
                continue;
            }
            // Any token other than a newline becomes its own Line; a newline token only records
            // lineBreak.
            if (!token.equalsIgnoreCase(newLine())) {
                tokenLines.add(Line.of(token));
                continue;
            }
            if (token.equals(newLine()))
                lineBreak = true;
            else
                lineBreak = false;
        }

        return tokenLines;
    }

    private String newLine() {
        return "\n";
    }

    /**
     * Number of INDENT copies written after each break; closers can drive it below zero.
     */
    int indentLevel;
    /**
     * Holds Integer indent levels saved by empty-text openers.
     */
    public Stack levelStack;
    public boolean paragraphPending;
    public static final String INDENT;

    static {
        // INDENT and each strings entry are produced by running a literal through toXorChars and
        // then fromXorChars; the rest of the class refers to entries only by index.
        INDENT = fromXorChars(toXorChars(""));
        strings = (new String[] {fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))});
        // Built after strings, because it copies strings[0] and strings[4].
        markers = new String[] {"", "", "", "", fromXorChars(toXorChars("")), TextFormatter.strings[0], TextFormatter.strings[4]};
    }

    /**
     * Sets the same starting values that format resets. levelStack is created only here and later
     * just cleared, so one stack serves every call.
     */
    public TextFormatter() {
        indentLevel = 0;
        levelStack = new Stack();
        paragraphPending = false;
        prefixWritten = false;
        depth = 0;
        breaksToSkip = 0;
        inTag = false;
    }

    // single-character strings get their first char pre-masked
    private static char[] toXorChars(String str) {
        // toCharArray gives a fresh array, which is changed in place. The loop body runs at most
        // once: a one-char array is XORed with '&' (38), and fromXorChars then XORs index 0 with
        // 7, so that char ends up as c^38^7. Empty or longer arrays pass through unchanged.
        char chatArr[] = str.toCharArray();
        for (char c[] = chatArr; c.length < 2 && c.length != 0;) {
            c[0] ^= '&';
            return chatArr;
        }

        return chatArr;
    }

    // XOR-decodes every char with a five-value rolling key
    private static String fromXorChars(char f[]) {
        // Works in place on the given array with the key chosen by j % 5 (7, 2, 113, 31, 38); for
        // example, index 6 gives 6 % 5 = 1, so it is XORed with 2. Interning makes equal results
        // share one String instance.
        char g[] = f;

        for (int j = 0, k = g.length; j < k; j++) {
            switch (j % 5) {
            case 0: // '\0'
                g[j] = (char) (g[j] ^ 7);
                break;

            case 1: // '\001'
                g[j] = (char) (g[j] ^ 2);
                break;

            case 2: // '\002'
                g[j] = (char) (g[j] ^ 113);
                break;

            case 3: // '\003'
                g[j] = (char) (g[j] ^ 31);
                break;

            default:
                g[j] = (char) (g[j] ^ 38);
                break;
            }
        }

        String xf = new String(g);
        xf = xf.intern();
        return xf;
    }

    private boolean prefixWritten;
    /**
     * Lines collected during the current format call, also read by tokenize for cross-piece joins.
     */
    private ArrayList lines;
    private StringBuffer output;
    private int depth;
    private int breaksToSkip;
    /**
     * inTag, closingMarker and lineBreak persist between tokenize calls, so a tag span can cross
     * pieces split on strings[10].
     */
    private boolean inTag;
    private String closingMarker;
    private boolean lineBreak;
    private static String markers[];
    private static String[] strings;
}
