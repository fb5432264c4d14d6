/*
 * Formats SQL text by tokenizing and parsing it into a FormatNode tree, then walking that tree
 * recursively and appending each node's text to one shared StringBuffer, with line breaks and
 * indentation chosen from the node's levels, its parent and its neighbouring siblings. The static
 * format method builds a fresh formatter, whose constructor copies line width, case mode and
 * indent size out of FormatSettings, and then formats the root at level 0. During the walk,
 * currentColumn tracks the output column for line wrapping, and callCount limits the total
 * recursion. Before certain children are printed, alignGroup marks the nodes to be padded, so
 * their following tokens line up in one column.
 */
package com.alvino.formatter;

import java.util.ArrayList;
import java.util.StringTokenizer;
import com.alvino.semantic.informix.InformixFlags;

/**
 *
 * <p>Title: The Formatter Class</p>
 *
 * <p>Description: This class will take a list of parsed tokens and format these
 * as a properly nested and indented SQL Statement.</p>
 *
 */
public class SqlFormatter {
    /*The maximum number of characters per line*/
    public int maxLineWidth = 60;
    /*The indent string*/
    public static String indent = fromXorChars(toXorChars(""));

    private FormatSettings settings;
    /**
     * Column of the next character on the current output line. It is reset to level *
     * indent.length() after each newline-and-indent and advanced by the length of the appended
     * text.
     */
    int currentColumn = 0;
    /**
     * Counts formatNode calls over this formatter's lifetime. Reaching MAX_CALLS aborts the run.
     */
    private int callCount = 0;
    private final static int MAX_CALLS = 100000;
    /**
     * Holds one of the three mode constants below. The constructor overwrites it with the mode
     * from the settings.
     */
    private int caseMode = UPPER_CASE;
    private final static int UPPER_CASE = 1;
    private final static int LOWER_CASE = 0;
    private final static int UNSET = -1;
    private boolean pendingBreak;
    /**
     * Pad width computed by alignGroup and used when a node carrying the alignment property is
     * printed.
     */
    private int alignColumn;

    public static final String errorMessage = fromXorChars(toXorChars(""));
    /**
     * Decoded constants compared case-insensitively against node texts. Entry 3 is used as the
     * alignment property key, entry 2 as its value, entry 11 as the tokenizer delimiters, and the
     * others as keywords.
     */
    private static String[] keywordTable = new String[] {
        fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))
    };

    /**
     * Constructor
     */
    public SqlFormatter() {
        // Settings are loaded before any value is read from them. Later changes made through
        // setSettings are not reread by this formatter.
        settings = FormatSettings.getInstance();
        settings.load();
        maxLineWidth = settings.getMaxLineWidth();
        caseMode = settings.getCaseMode();
        // Runs last because indent is static and shared: each new formatter rebuilds it for every
        // instance.
        initIndent(settings);
    }

    /**
     * Builds the indent string from the configured indent size.
     *
     * @param s FormatSettings
     */
    private void initIndent(FormatSettings s) {
        boolean _b = Config.active;
        // Reset first, because the static field still holds the string built by any earlier
        // formatter.
        indent = "";
        for (int i = 0, c = s.getIndentSize(); i < c; i++) {
            indent = indent + " ";
            if (_b) {
                break;
            }
        }
    }

    /**
     * Applies formatting to an SQL Statement
     *
     * @param input String
     * @return String
     * @throws Exception
     */
    public static String format(String input) throws Exception {
        // A new formatter per call, so callCount and currentColumn start at zero for each
        // statement text.
        SqlFormatter sf = new SqlFormatter();
        SqlParser parser = new SqlParser();
        FormatNode tree =
            parser.parse(parser.tokenize(input));
        StringBuffer sb = new StringBuffer();
        // The root has no siblings, so an empty list stands in for its sibling list.
        sf.formatNode(tree, sb, 0, new ArrayList());
        return sb.toString();
    }

    /**
     * alignGroup
     */
    private void alignGroup(FormatNode tree) {
        // For a matching node with more than three children, marks one child per run (a run ends
        // at a separator child) and widens alignColumn to cover the longest marked text. Other
        // nodes only recurse when their text is keywordTable[0] or [1].
        boolean _b = Config.active;
        ArrayList snl = tree.getChildren();
        if (tree.type.toString().equalsIgnoreCase("") && snl.size() > 3) {
            // Reset per group so widths from an earlier group don't carry over.
            alignColumn = 0;
            boolean hasFirstColumn = true;
            for (int i = 0; i < snl.size(); i++) {
                FormatNode sn = (FormatNode) snl.get(i);
                if (hasFirstColumn && !sn.hasAnyLevel(new int[] {9, 10})) {
                    FormatNode next = nextSibling(sn);
                    if (next != null && !nextSibling(sn).type.toString().equals("")) {
                        alignColumn = Math.max(sn.type.toString().length() + 2,
                            alignColumn);
                        sn.setProperty(keywordTable[3], keywordTable[2]);
                        hasFirstColumn = false;
                        continue;
                    }
                }
                if (sn.type.toString().equals("")) {
                    // A separator child re-arms marking, so the next qualifying child starts a new
                    // aligned row.
                    hasFirstColumn = true;
                }
            }
            return;
        }
        boolean levelOK = tree.type.toString().equalsIgnoreCase(keywordTable[1])
            || tree.type.toString().equalsIgnoreCase(keywordTable[0]);
        if (!levelOK) {
            return;
        }
        for (int i = 0; i < snl.size(); i++) {
            FormatNode sn = (FormatNode) snl.get(i);
            alignGroup(sn);
            if (_b) {
                break;
            }
        }
    }

    /**
     *Accepts a subtree and applies appropriate formatting and indentation.
     *
     *
     * @param tree The tree to be formatted and indented
     * @param sb The StringBuffer receiving the formatted text
     * @param level The nesting level or the current token
     * @param siblingNodes The list holding the tree and its siblings
     * @throws Exception
     */
    public void formatNode(FormatNode tree, StringBuffer sb, int level,
                           ArrayList siblingNodes) throws
        Exception {
        boolean _b = Config.active;
        // The count spans the whole walk. Both limits bound recursion: the partial output is
        // printed to standard output before the exception is thrown.
        callCount++;
        if (callCount == MAX_CALLS || level > 100) {
            System.out.println(sb.toString());
            throw new Exception(errorMessage);
        }
        boolean nested = false;

        String formatted = sb.toString();
        if (formatted.length() > 1) {
            // Output ending in ";\n" means a statement just ended. A direct child of the
            // null-typed root then gets one more newline, leaving a blank line between statements.
            if (formatted.charAt(formatted.length() - 2) == ';') {
                if (tree.parent != null && tree.parent.type == null &&
                    !tree.hasLevel(13)) {
                    sb.append('\n');
                }
            }
        }

        String instr;
        // Nodes with a null type, such as the root, are handled as having no text.
        if (tree.type == null) {
            instr = "";
        }
        else {
            instr = tree.type.toString();
        }

        // These two keywords always start a fresh line at the current level.
        if (instr.equalsIgnoreCase(keywordTable[9])) {
            sb.append(newlineIndent(level));
            currentColumn = (level) * indent.length();
        }
        else if (instr.equalsIgnoreCase(keywordTable[8])) {
            sb.append(newlineIndent(level));
            currentColumn = (level) * indent.length();
        }

        // Level-11 nodes print two levels deeper unless their parent is keywordTable[10]. Because
        // level is a local copy, the change reaches only this node and its children.
        if (tree.hasLevel(11)) {
            FormatNode p = tree.parent;
            if (p == null || p.type == null ||
                !p.type.toString().equalsIgnoreCase(keywordTable[10])) {
                level++;
                level++;
            }
        }

        if (tree.hasLevel(9)) {
            String text = sb.toString();
            String newline = newlineIndent(level);
            if (text.endsWith(newline)) {
                if (!tree.type.toString().startsWith("\n")) {
                    // StringBuffer.replace clamps the end to the length, so this removes just the
                    // trailing newline and indent, joining this text onto the previous line.
                    int start = sb.length() - newline.length();
                    sb.replace(start, start + newline.length() + 1, "");
                }
            }
        }

        if (tree.hasLevel(1) || tree.hasLevel(2) || tree.hasLevel(7) ||
            tree.hasLevel(12)) {
            // Block-starting nodes go on a new line, except at the very start of output, after a
            // keywordTable[7] parent (one space instead), after a level-6 sibling, or when the
            // output already ends with this level's indent.
            if (sb.length() > 0) {
                if (tree.parent != null && tree.parent.type != null &&
                    tree.parent.type.toString().equalsIgnoreCase(keywordTable[7])) {
                    sb.append(" ");
                    currentColumn++;
                }
                else {
                    boolean breakLine = true;
                    int idx = siblingNodes.indexOf(tree);
                    if (idx > 0) {
                        FormatNode sni = (FormatNode) siblingNodes.get(idx - 1);
                        if (sni.hasLevel(6)) {
                            breakLine = false;
                        }
                    }
                    String text = sb.toString();
                    String newline = newlineIndent(level);
                    if (breakLine && !text.endsWith(newline)) {
                        sb.append(newline);
                        currentColumn = level * indent.length();
                    }
                }
            }
        }

        if (tree.hasLevel(13)) {
            if (sb.length() > 0) {
                sb.append(newlineIndent(level));
                currentColumn = level * indent.length();
            }
        }

        FormatNode sib = secondPrevious(tree);
        // A keywordTable[0] node starts a new line when the node two places before it differs,
        // unless the node just before it is level 9.
        if (instr.equalsIgnoreCase(keywordTable[0]) && sib != null) {
            if (!sib.type.toString().equalsIgnoreCase(keywordTable[0])) {
                if (!nextSibling(sib).hasLevel(9)) {
                    sb.append(newlineIndent(level));
                    currentColumn = level * indent.length();
                }
            }
        }

        if (!instr.equalsIgnoreCase("")) {
            if (tree.hasLevel(0) || tree.hasLevel(6)) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '(') {
                    if (!instr.startsWith("")) {
                        sb.append(" ");
                        currentColumn++;
                    }
                }
                // Wraps level-0 and level-6 tokens that would pass maxLineWidth onto a line one
                // level deeper. For example, with width 60, column 55 and an 8-character token, 63
                // > 60, so at level 2 with a 4-space indent the token starts at column 12.
                int newCol = currentColumn + instr.length();
                if (newCol > maxLineWidth) {
                    if (!tree.hasAnyLevel(new int[] {10, 9})) {
                        if (!sb.toString().endsWith(newlineIndent(level))) {
                            level++;
                            sb.append(newlineIndent(level));
                            currentColumn = level * indent.length();
                            // The extra level applies only to this continuation line and is not
                            // kept for later tokens.
                            level--;
                        }
                    }
                }
            }
            if (SqlKeywords.isKeyword(instr)) {
                // Only recognised keywords change case. Identifiers and literals keep their
                // spelling.
                instr = applyCase(instr);
            }
            if (tree.hasAnyLevel(new int[] {9, 10})) {
                StringBuffer sb2 = new StringBuffer();
                // Splits the text at the delimiter characters and puts each trimmed piece on its
                // own line at the current indent.
                StringTokenizer st = new StringTokenizer(instr, keywordTable[11]);
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken();
                    sb2.append(newlineIndent(level) + tok.trim());
                }
                instr = sb2.toString();
            }
            sb.append(instr);
            currentColumn += instr.length();

            if (tree.getProperty(keywordTable[3]) != null) {
                int l = tree.type.toString().length();
                // Pads the marked node to alignColumn. If the text is longer than alignColumn,
                // spaces returns an empty string.
                sb.append(spaces(alignColumn - l));
            }
        }

        ArrayList nextLevel = tree.getChildren();

        if (tree.hasLevel(1) || tree.hasLevel(5) || tree.hasLevel(7) ||
            tree.hasLevel(2)) {
            if (!tree.type.toString().equalsIgnoreCase("") ||
                !sb.toString().endsWith(keywordTable[15])) {
                level++;
                nested = true;
            }
        }

        if (tree.hasLevel(6) || tree.hasLevel(2) || tree.hasLevel(9) ||
            tree.hasLevel(10)) {
            FormatNode p = tree.parent;
            // After these nodes, the next output starts a new line unless the parent is one of
            // three keywords. Level 9 always breaks.
            if (p == null || p.type == null || tree.hasLevel(9) ||
                !(p.type.toString().equalsIgnoreCase(keywordTable[6]) ||
                  p.type.toString().equalsIgnoreCase(keywordTable[14]) ||
                  p.type.toString().equalsIgnoreCase(keywordTable[12]))) {
                sb.append(newlineIndent(level));
                currentColumn = level * indent.length();
            }
        }

        // A node that starts a clause breaks the line, unless its next sibling is level 9 or 10,
        // or its parent passes followsKeyword.
        if (instr.equalsIgnoreCase("") && startsClause(tree)) {
            FormatNode next = nextSibling(tree);
            if (next == null || !nextSibling(tree).hasAnyLevel(new int[] {9, 10})) {
                if (!followsKeyword(tree.parent)) {
                    sb.append(newlineIndent(level));
                    currentColumn = level * indent.length();
                }
            }
        }

        if (instr.equalsIgnoreCase("") && tree.children.size() > 1 &&
            tree.parent != null && tree.parent.hasLevel(7)) {
            if (!followsKeyword(tree)) {
                sb.append(newlineIndent(level));
                currentColumn = level * indent.length();
            }
        }

        for (int i = 0; i < nextLevel.size(); i++) {
            FormatNode child = (FormatNode) nextLevel.get(i);
            if (child.type.toString().equalsIgnoreCase(keywordTable[1])) {
                alignGroup(child);
            }
            else if (child.type.toString().equalsIgnoreCase(keywordTable[0])) {
                alignGroup(child);
            }

            formatNode(child, sb, level, nextLevel);
            // Separates consecutive clauses with a newline after a separator child, except after
            // the last child.
            if (child.type.toString().equalsIgnoreCase("") &&
                i != nextLevel.size() - 1) {
                if (nextSibling(tree) == null ||
                    !nextSibling(tree).hasAnyLevel(new int[] {9, 10})) {
                    sb.append(newlineIndent(level));
                    currentColumn = level * indent.length();
                }
            }
        }

        if (tree.hasLevel(1) || tree.hasLevel(5) || tree.hasLevel(2)) {
            if (nested) {
                level--;
            }
        }
        if (tree.hasLevel(11) && tree.parent != null &&
            tree.type.toString().equalsIgnoreCase(keywordTable[13])) {
            level--;
            level--;
        }
        // Flips the shared Config.active flag, which the helper methods read when they start.
        if (InformixFlags.enabled != 0) {
            Config.active = !(_b);
        }
    }

    /**
     * Tells whether the node has no child of the empty type, or directly
     * follows one of the listed keywords among its siblings.
     */
    private boolean followsKeyword(FormatNode tree) {
        // The parent must be non-null, because its children list is read without a check. A
        // matching previous sibling returns true whatever the children are.
        boolean noEmptyChild = true;
        for (int i = 0; i < tree.children.size(); i++) {
            FormatNode child = (FormatNode) tree.children.get(i);
            if (child.type.toString().equalsIgnoreCase("")) {
                noEmptyChild = false;
            }
        }
        FormatNode parent = tree.parent;
        ArrayList nodeList = parent.children;
        int i = nodeList.indexOf(tree);
        if (i > 0) {
            FormatNode prev = (FormatNode) nodeList.get(i - 1);
            String lastToken = (prev.type == null) ? "" : prev.type.toString();
            if (lastToken.equalsIgnoreCase(keywordTable[5]) ||
                lastToken.equalsIgnoreCase(keywordTable[4])) {
                return true;
            }
        }
        return noEmptyChild;
    }

    /**
     * Walks from the node up through its ancestors and returns true at the first node whose text
     * equals tok ignoring case. It returns false after passing the root.
     */
    private boolean containsToken(FormatNode tree, String tok) {
        if (tree == null) {
            return false;
        }
        if (tree.type != null) {
            if (tok.equalsIgnoreCase(tree.type.toString())) {
                return true;
            }
        }
        return containsToken(tree.parent, tok);
    }

    private String spaces(int l) {
        boolean _b = Config.active;
        // Negative widths return early, because new StringBuffer with a negative capacity would
        // throw.
        if (l < 0) {
            return "";
        }
        StringBuffer sb1 = new StringBuffer(l);
        for (int i = 0; i < l; i++) {
            sb1.append(' ');
            if (_b) {
                break;
            }
        }
        return sb1.toString();
    }

    /**
     * Returns the sibling two places before the node in its parent's list, or null when fewer than
     * two siblings precede it. indexOf finds the first element that equals the node.
     */
    private FormatNode secondPrevious(FormatNode tree) {
        boolean _b = Config.active;
        FormatNode parent = tree.parent;
        if (!_b && (parent == null)) {
            return null;
        }
        ArrayList nodeList = parent.children;
        int i = nodeList.indexOf(tree);
        return (i > 1) ? (FormatNode) nodeList.get(i - 2) : null;
    }

    /**
     * Returns the sibling right after the node, or null when the node is last in its parent's
     * list.
     */
    private FormatNode nextSibling(FormatNode tree) {
        boolean _b = Config.active;
        FormatNode parent = tree.parent;
        if (!_b && parent == null) {
            return null;
        }
        ArrayList nodeList = parent.children;
        int i = nodeList.indexOf(tree);
        return (i + 1 < nodeList.size()) ?
            (FormatNode) nodeList.get(i + 1) : null;
    }

    /**
     * Upper-cases, lower-cases, or returns the text unchanged for any other mode, such as UNSET.
     */
    private String applyCase(String s) {
        boolean _b = Config.active;
        if (!_b && (caseMode == UPPER_CASE)) {
            return s.toUpperCase();
        }
        if (caseMode == LOWER_CASE) {
            return s.toLowerCase();
        }
        return s;
    }

    /**
     * True when the parent matches the marker text or keywordTable[6] and is itself level 7, or
     * when the parent matches the marker text and the grandparent is level 7.
     */
    private static boolean startsClause(FormatNode tree) {
        FormatNode parent = tree.parent;
        if (parent == null || parent.type == null) {
            return false;
        }
        if (!parent.type.toString().equalsIgnoreCase("") &&
            !parent.type.toString().equalsIgnoreCase(keywordTable[6])) {
            return false;
        }
        if (parent.hasLevel(7)) {
            return true;
        }
        if (parent.parent != null && parent.parent.hasLevel(7) &&
            parent.type.toString().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    private static String newlineIndent(int level) {
        boolean _b = Config.active;
        // The cap keeps the indent from growing without bound. With a 2-space indent, level 3
        // gives a newline plus 6 spaces, and level 50 is cut to 35 levels, or 70 spaces.
        level = Math.min(level, 35);
        StringBuffer sb = new StringBuffer(1 + level * indent.length());
        sb.append('\n');
        for (int i = 0; i < level; i++) {
            sb.append(indent);
            if (_b) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Only replaces the stored object. Width, case and indent were already copied in the
     * constructor.
     */
    public void setSettings(FormatSettings s) {
        settings = s;
    }

    /** Turns an encoded string constant into its character array. */
    private static char[] toXorChars(String s) {
        // Copies the characters. A one-character string also has that character XOR-ed with 0x3f.
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x3f;
        }
        return cs;
    }

    /** Decodes a string constant from its encoded characters. */
    private static String fromXorChars(char[] cs) {
        // XORs each character in place with one of five fixed keys, picked by its position modulo
        // 5. The result is interned, so equal constants share one String instance.
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 63;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
