/*
 * Produces code-completion suggestions for an editor text area from the text around the cursor.
 * suggest is the entry point: it narrows the text to the statement holding the cursor and
 * upper-cases it. It then tests context predicates in a fixed order and returns the first matching
 * group of CompletionEntry objects, filtered by prefix, from SuggestionEntries. Every predicate is
 * built on the stop-word stack from tokenizeMatching, so all of them depend on the strings,
 * stopWords and typeWords tables filled during class initialization. parseEntries and
 * buildAliasMap read unit values and aliases out of a statement, and the member lookups use them
 * to re-own entries under an alias.
 */
package com.alvino.jedit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 *
 * Provides auto completion suggestions based on the type of context the
 * cursor is currently in.
 */
public class CompletionSupport {

    /**
     * Words that tokenizeMatching keeps when building its token stack; only these words count as
     * context markers for lastStopWordIs and matchesTokens, and a parsed unit name equal to one of
     * them is cleared in parseDelimitedWithValues.
     */
    private static String[] stopWords;
    /**
     * Public and non-final, so other code can read or replace the array after class
     * initialization; within this class only isQualifiedName scans with it.
     */
    public static String[] typeWords;
    // Text constants, kept in scrambled form and restored on class load
    private static String[] strings = {decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    static {
        // Both arrays are filled here rather than in their field initializers because they index
        // into strings; static initializers run in textual order, so strings is already filled
        // when this block runs.
        stopWords = new String[]{strings[61], strings[37], strings[15], decode(toChars("")), strings[34], strings[35], decode(toChars("")), strings[60], "", "",
                strings[9], strings[60], strings[63], strings[49], strings[48], strings[20], strings[18], strings[25], strings[5], strings[4], strings[3], strings[41], strings[31], strings[46], strings[4],
                decode(toChars("")), decode(toChars("")), decode(toChars("")), strings[62]};
        typeWords = new String[]{strings[4], strings[62], strings[37], strings[34], strings[5], decode(toChars("")), strings[4], decode(toChars("")),
                decode(toChars("")), decode(toChars("")), strings[41], decode(toChars("")), decode(toChars("")), strings[3],
                decode(toChars("")), decode(toChars("")), strings[63]};
    }

    /**
     *
     * Suggests Auto Completion based on the current cursor position and the
     * text around it.
     */
    public static Vector suggest(SuggestionEntries suggestionEntries, EditorTextArea textArea, int position, String prefix, String owner, String alias) throws Exception {
        // Results accumulate in insertion order, so the order of the addAll calls in each branch
        // is the order the caller receives.
        Vector entry = new Vector();
        String all = textArea.getText();
        // position must lie between 0 and the text length; otherwise substring throws
        // StringIndexOutOfBoundsException before any context is examined.
        String before = all.substring(0, position);
        String after = all.substring(position);
        // The same three regular-expression removals are applied to both halves, so before and
        // after are cleaned alike.
        before = before.replaceAll(strings[19], "");
        before = before.replaceAll(strings[17], "");
        before = before.replaceAll(strings[22], "");
        // tempBefore keeps the whole text before the cursor, not just the current statement, so
        // isAfterKeyword can see a keyword and its closing form across earlier semicolons.
        String tempBefore = before.replaceAll(strings[26], " ");
        tempBefore = tempBefore.replaceAll(strings[26], " ");
        tempBefore = tempBefore.replaceAll(strings[23], " ");
        tempBefore = tempBefore.toUpperCase().trim();
        after = after.replaceAll(strings[19], "");
        after = after.replaceAll(strings[17], "");
        after = after.replaceAll(strings[22], "");
        // Narrows both halves to the statement around the cursor. For example, with text
        // x;ab|cd;y, the cursor at 4 and removals that change nothing, before becomes ab and after
        // becomes cd.
        int pos = before.lastIndexOf(';');
        if (pos != -1) {
            before = before.substring(pos + 1);
        }
        pos = after.indexOf(';');
        if (pos != -1) {
            after = after.substring(0, pos);
        }
        // temp is a separate, noise-stripped copy of the statement-only text before the cursor;
        // only isQualifiedName reads it.
        String temp = before.replaceAll(strings[26], " ");
        temp = temp.replaceAll(strings[23], " ");
        temp = temp.toUpperCase().replace('\n', ' ');
        temp = temp.replaceAll(strings[23], " ");
        temp = stripNoise(temp);
        pos = temp.lastIndexOf(';');
        if (pos != -1) {
            temp = temp.substring(pos + 1);
        }
        // Both halves are upper-cased, and containsIgnoreCase also ignores case, so stop-word
        // matching does not depend on how the user typed the words.
        before = before.toUpperCase().trim();
        before = before.replace('\n', ' ');
        before = before.replaceAll(strings[23], " ");
        after = after.toUpperCase().trim();
        after = after.replaceAll(strings[26], " ");
        after = after.replaceAll(strings[23], " ");
        // Computed once because both the qualified-name branch and the literal branch use it.
        boolean afterKeyword = isAfterKeyword(tempBefore);

        // An explicit owner skips all context detection: only member entries owned by it, or by
        // its alias, are returned.
        if (owner != null) {
            // A non-empty alias with a blank owner cannot be resolved to member entries, so the
            // caller gets an exception whose message names the alias.
            if (alias != null && alias.length() > 0 && owner.trim().length() == 0) {
                throw new Exception(strings[28] + alias + strings[24] + strings[16] + strings[29] + alias + strings[21]);
            }
            entry.addAll(collectWithParams(suggestionEntries, prefix, owner, alias, new ImportUnit[]{}, true));
            return entry;
        }
        // The first predicate that holds decides the whole result, so text that fits several
        // contexts gets the group of the earliest test.
        if (isClassContext(before, after)) {
            entry.addAll(filterEntriesByPrefix(SuggestionEntries.CLASS_ENTRIES, prefix));
            addSuggestions(entry, suggestionEntries, prefix, owner);
            return entry;
        }
        // Uses temp, the noise-stripped statement, rather than before; an open keyword selects
        // keyword entries instead of qualified entries.
        if (isQualifiedName(temp, after)) {
            if (afterKeyword) {
                entry.addAll(filterEntriesByPrefix(SuggestionEntries.KEYWORD_ENTRIES, prefix));
            } else {
                entry.addAll(filterEntriesByPrefix(SuggestionEntries.QUALIFIED_ENTRIES, prefix));
            }
            addSuggestions(entry, suggestionEntries, prefix, owner);
            return entry;
        }
        // Declaration entries are returned alone, with no secondary or main entries added.
        if (isMethodDeclaration(before, after)) {
            entry.addAll(filterEntriesByPrefix(SuggestionEntries.DECLARATION_ENTRIES, prefix));
            return entry;
        } else if (isLiteralContext(before, after)) {
            // Collects secondary entries of every kind that match the prefix, then narrows them to
            // one kind chosen by the last stop word; the three tests are exclusive, and the first
            // that holds wins.
            Collection entries = collectByKindFromSecondary(suggestionEntries, prefix, null);
            if (lastStopWordIs(before, strings[20])) {
                entries = filterByKind(entries, "");
                entry.addAll(entries);
            } else if (lastStopWordIs(before, strings[18])) {
                entries = filterByKind(entries, "");
                entry.addAll(entries);
            } else if (lastStopWordIs(before, strings[25])) {
                entries = filterByKind(entries, "");
                entry.addAll(entries);
            } else {
                entry.addAll(entries);
            }
            // With an open keyword, the keyword-literal and general entries are merged and sorted
            // together by EntryComparator instead of being appended in list order.
            if (afterKeyword) {
                entry.addAll(mergeSorted(filterEntriesByPrefix(SuggestionEntries.LITERAL_KEYWORD_ENTRIES, prefix), filterEntriesByPrefix(SuggestionEntries.GENERAL_ENTRIES, prefix)));
                return entry;
            } else {
                entry.addAll(filterEntriesByPrefix(SuggestionEntries.GENERAL_ENTRIES, prefix));
                return entry;
            }
        } else if (isMethodCallContext(before, after)) {
            // Only main entries are offered in a call context.
            entry.addAll(collectByKindFromMain(suggestionEntries, prefix));
            return entry;
        }
        if (owner != null) {
            if (alias != null && alias.length() > 0 && owner.trim().length() == 0) {
                throw new Exception(strings[28] + alias + strings[24] + strings[16] + strings[29] + alias + strings[21]);
            }
            entry.addAll(collectWithParams(suggestionEntries, prefix, owner, alias, new ImportUnit[]{}, true));
            return entry;
        }
        // Both halves are joined so that units named on either side of the cursor are found by
        // parseEntries.
        String raw = before + ' ' + after;
        ImportUnit[] imported = parseEntries(normalizeSignature(raw));
        if (imported.length > 0) {
            // owner is null here, so collectWithParams looks up the members of each parsed unit by
            // its value and re-owns them under the unit's name.
            Vector met = collectWithParams(suggestionEntries, prefix, owner, alias, imported, false);
            if (met.size() > 0) {
                // When members are found they come first, followed by the fallback groups;
                // otherwise only the fallback groups are returned, in a different order and with
                // raw member entries instead of grouped ones.
                entry.addAll(groupOverloads(met, imported));
                entry.addAll(filterEntriesByPrefix(SuggestionEntries.DEFAULT_ENTRIES, prefix));
                entry.addAll(filterEntriesByPrefix(SuggestionEntries.GENERAL_ENTRIES, prefix));
                entry.addAll(filterEntriesByPrefix(suggestionEntries.getMainEntries(), prefix));
                entry.addAll(filterEntriesByPrefix(suggestionEntries.getSecondaryEntries(), prefix));
                return entry;
            }
            entry.addAll(filterEntriesByPrefix(SuggestionEntries.GENERAL_ENTRIES, prefix));
            entry.addAll(filterEntriesByPrefix(SuggestionEntries.DEFAULT_ENTRIES, prefix));
            entry.addAll(filterEntriesByPrefix(suggestionEntries.getMemberEntries(), prefix));
            entry.addAll(filterEntriesByPrefix(suggestionEntries.getSecondaryEntries(), prefix));
            entry.addAll(filterEntriesByPrefix(suggestionEntries.getMainEntries(), prefix));
            return entry;
        }
        // With no parsed units, a non-empty prefix still yields the fallback groups; an empty
        // prefix leaves nothing to filter by, so an exception is thrown instead of returning an
        // empty result.
        if (prefix.length() > 0) {
            entry.addAll(filterEntriesByPrefix(SuggestionEntries.GENERAL_ENTRIES, prefix));
            entry.addAll(filterEntriesByPrefix(SuggestionEntries.DEFAULT_ENTRIES, prefix));
            entry.addAll(filterEntriesByPrefix(suggestionEntries.getMemberEntries(), prefix));
            entry.addAll(filterEntriesByPrefix(suggestionEntries.getSecondaryEntries(), prefix));
            entry.addAll(filterEntriesByPrefix(suggestionEntries.getMainEntries(), prefix));
            return entry;
        }
        throw new Exception(strings[27]);
    }

    /**
     * Adds the secondary and the main entries that match the prefix.
     */
    private static void addSuggestions(Vector entry, SuggestionEntries suggestionEntries, String prefix, String owner) {
        // Secondary entries of any kind (null kind) are added before main entries, and both are
        // filtered by prefix; owner is not consulted.
        entry.addAll(collectByKindFromSecondary(suggestionEntries, prefix, null));
        entry.addAll(collectByKindFromMain(suggestionEntries, prefix));
    }

    /**
     * Keeps only the entries of the given type.
     */
    private static Collection filterByKind(Collection collection, String kind) {
        // The type comparison here is case-sensitive, unlike filterEntries, and the result is a
        // new list, so the input collection is not changed.
        Collection entries = new ArrayList();
        for (Iterator it = collection.iterator(); it.hasNext();) {
            CompletionEntry e = (CompletionEntry) it.next();
            if (kind.equals(e.getType())) {
                entries.add(e);
            }
        }
        return entries;
    }

    /**
     * True only when the last stop word before the cursor is one of the two given words.
     */
    private static boolean isAccessModifier(String text) {
        return lastStopWordIs(text, strings[37]) ||
                lastStopWordIs(text, strings[35]);
    }

    /**
     * Groups the entries by name; entries sharing a name get tagged.
     */
    private static Vector groupOverloads(Vector entries, ImportUnit[] imported) {
        // Each entry is copied before tagging, so setTag never touches the CompletionEntry objects
        // in the input vector.
        Vector rvalue = new Vector();
        HashMap grouped = new HashMap();
        // Group by the same name
        for (int index = 0; index < entries.size(); index++) {
            CompletionEntry e = (CompletionEntry) entries.get(index);
            // For example, entries get, get, put give a list of two for get, both tagged, and a
            // list of one for put, which stays untagged.
            List events = (List) grouped.get(e.getName());
            if (events == null) {
                events = new ArrayList();
                grouped.put(e.getName(), events);
            }
            events.add(new CompletionEntry(e.getOwner(), e.getName(), e.getDescription(), e.getType()));
        }
        // HashMap key order is unspecified, so name groups come out in no guaranteed order, while
        // entries that share a name keep their input order.
        Object[] keys = grouped.keySet().toArray();
        for (int index = 0; index < keys.length; index++) {
            List events = (List) grouped.get(keys[index]);
            if (events.size() > 1) {
                for (int ix = 0; ix < events.size(); ix++) {
                    ((CompletionEntry) events.get(ix)).setTag(strings[8]);
                }
            }
            rvalue.addAll(events);
        }
        return rvalue;
    }

    /**
     * Returns the lower-cased alias of the unit with the given value, the
     * value itself if it has no alias, or null if no unit matches.
     */
    private static String lookupAlias(ImportUnit[] imported, String value) {
        // Values are matched ignoring case, and the first match wins; for example, a unit with
        // value Foo and name F returns f for Foo or FOO.
        for (int index = 0; index < imported.length; index++) {
            ImportUnit unit = imported[index];
            if (unit.value.equalsIgnoreCase(value)) {
                return unit.name != null ? unit.name.toLowerCase() : value;
            }
        }
        return null;
    }

    /**
     * True when the last stop word before the cursor is one of three words; after is not
     * consulted.
     */
    private static boolean isClassContext(String maybeBefore, String after) {
        return lastStopWordIs(maybeBefore, strings[5]) ||
                lastStopWordIs(maybeBefore, strings[4]) ||
                lastStopWordIs(maybeBefore, strings[3]);
    }

    /**
     * Each removal sees the result of the previous one, so order matters; strings[59] is applied
     * both first and last, which also removes text that only forms after the middle removals.
     */
    private static String stripNoise(String pieces) {
        pieces = pieces.replaceAll(strings[53], "");
        pieces = pieces.replaceAll(strings[59], "");
        pieces = pieces.replaceAll(strings[57], "");
        pieces = pieces.replaceAll(strings[55], "");
        pieces = pieces.replaceAll(strings[58], "");
        pieces = pieces.replaceAll(strings[51], "");
        pieces = pieces.replaceAll(strings[50], "");
        pieces = pieces.replaceAll(strings[56], "");
        pieces = pieces.replaceAll(strings[54], "");
        pieces = pieces.replaceAll(strings[52], "");
        pieces = pieces.replaceAll(strings[59], "");
        return pieces;
    }

    /**
     * The vector is sized to the combined length, and both inputs are copied into it, not changed.
     */
    private static Vector mergeSorted(Vector entries1, Vector entries2) {
        Vector rvalue = new Vector(entries1.size() + entries2.size());
        rvalue.addAll(entries1);
        rvalue.addAll(entries2);
        Collections.sort(rvalue, new EntryComparator());
        return rvalue;
    }

    /**
     * Finds the keyword occurring last in the text and tells whether it is
     * not yet followed by its closing form.
     */
    private static boolean isAfterKeyword(String tempScan) {
        // Four keywords are searched, and the one whose last occurrence lies furthest right is
        // taken.
        String keywords[] = {strings[47], strings[45], strings[44], strings[43]};
        int lastIndex = -1;
        String keyword = null;
        // Ties at the same index go to the keyword later in the array, since lastIndex == kindex
        // still holds; for example, a first keyword at 12 and a second at 30 select the second,
        // with lastIndex 30.
        for (int index = 0; index < keywords.length; index++) {
            String kw = keywords[index];
            int kindex = tempScan.lastIndexOf(kw);
            if (kindex != -1) {
                lastIndex = Math.max(lastIndex, kindex);
                if (lastIndex == kindex) {
                    keyword = kw;
                }
            }
        }
        if (keyword == null) {
            return false;
        } else {
            // Only the part after the first blank is kept; with no blank, indexOf gives -1 and the
            // whole keyword stays.
            keyword = keyword.substring(keyword.indexOf(' ') + 1);
        }
        // The search starts at the keyword's own position, so a closing form earlier in the text
        // does not count; true means the keyword is still open.
        return tempScan.indexOf(strings[64] + keyword, lastIndex) == -1;
    }

    private static boolean isMethodCallContext(String before, String after) {
        String stripped = before;
        // Token sequences are tried in order, with the last stop word as the final fallback; any
        // hit leads on to the parenthesis check.
        boolean foundToken = matchesTokens(stripped, new String[]{});
        if (foundToken == false) {
            foundToken = matchesTokens(stripped, new String[]{});
            if (foundToken == false) {
                foundToken = matchesTokens(stripped, new String[]{});
                if (foundToken == false) {
                    foundToken = matchesTokens(stripped, new String[]{});
                    if (foundToken == false) {
                        foundToken = lastStopWordIs(stripped, strings[63]);
                        if (foundToken == false) {
                            return false;
                        }
                    }
                }
            }
        }
        // A call context is reported only while the statement text before the cursor has no open
        // parenthesis.
        return stripped.indexOf('(') == -1;
    }

    /**
     * For example, if the stop words found in the text are A then B, this is true for B and false
     * for A.
     */
    private static boolean lastStopWordIs(String before, String text) {
        return matchesTokens(before, new String[]{text});
    }

    private static boolean matchesTokens(String stripped, String[] tokens) {
        return matchesTokenStack(stripped, tokens, stopWords);
    }

    /**
     * Tells whether the last stop words found in the text equal the given
     * tokens, compared from the end.
     */
    private static boolean matchesTokenStack(String stripped, String[] tokens, String[] words) {
        Stack tokenStack = tokenizeMatching(stripped, stopWords);
        // Tokens are compared from the last one backwards against stack pops, so tokens {X, Y}
        // hold only when the last stop word is Y and the one before it is X. An empty token array
        // matches any text, and text with fewer stop words than tokens fails.
        for (int ind = tokens.length - 1; ind >= 0; ind--) {
            String tk = tokens[ind];
            if (tokenStack.size() <= 0) {
                return false;
            }
            String parts = (String) tokenStack.pop();
            if (!parts.equalsIgnoreCase(tk)) {
                return false;
            }
        }
        return true;
    }

    private static Stack tokenizeMatching(String stripped, String[] words) {
        Stack tokenStack = new Stack();
        // With returnDelims true, the delimiters themselves become tokens and can match words;
        // each token is trimmed, anything not in the list is dropped, and the last word found ends
        // up on top of the stack.
        StringTokenizer st = new StringTokenizer(stripped, strings[2], true);
        while (st.hasMoreTokens()) {
            String parts = st.nextToken().trim();
            if (!containsIgnoreCase(words, parts)) {
                continue;
            }
            tokenStack.push(parts);
        }
        return tokenStack;
    }

    private static boolean isLiteralContext(String before, String after) {
        // Evaluation stops at the first test that holds.
        return lastStopWordIs(before, strings[61]) ||
                lastStopWordIs(before, strings[34]) ||
                lastStopWordIs(before, strings[9]) ||
                lastStopWordIs(before, strings[15]) ||
                lastStopWordIs(before, strings[60]) ||
                matchesTokens(before, new String[]{}) ||
                matchesTokens(before, new String[]{}) ||
                matchesTokens(before, new String[]{}) ||
                matchesTokens(before, new String[]{}) ||
                matchesTokens(before, new String[]{}) ||
                matchesTokens(before, new String[]{});
    }

    /**
     * Tells whether the text looks like an unfinished declaration: either one
     * of the declaration markers is found, or it starts with a keyword and has
     * an open parenthesis without a closing one.
     */
    private static boolean isMethodDeclaration(String before, String after) {
        // Any of these two stop-word tests or the prefix test makes the text a declaration
        // outright.
        if (lastStopWordIs(before, strings[41]) ||
                before.startsWith(strings[42]) ||
                lastStopWordIs(before, strings[46])) {
            return true;
        }
        // For text starting with one of the four keywords, f(a counts as unfinished while f(a)
        // does not.
        if (before.startsWith(strings[47]) ||
                before.startsWith(strings[45]) ||
                before.startsWith(strings[44]) ||
                before.startsWith(strings[43])) {
            return before.indexOf('(') != -1 && before.indexOf(')') == -1;
        }
        return false;
    }

    /**
     * The cursor is on a field; true when no type word is found, or when one
     * of the token sequences matches.
     */
    private static boolean isQualifiedName(String before, String after) {
        // A size of 0 means the statement contains no type word at all, which alone makes this
        // true.
        int size = tokenizeMatching(before, typeWords).size();
        boolean foundToken = size == 0;
        foundToken = foundToken || matchesTokens(before, new String[]{});
        foundToken = foundToken || matchesTokens(before, new String[]{});
        foundToken = foundToken || matchesTokens(before, new String[]{});
        foundToken = foundToken || matchesTokens(before, new String[]{});
        return foundToken;
    }

    /**
     * Collects the units named between the known start and stop delimiters
     * of the line.
     */
    public static ImportUnit[] parseEntries(String line) {
        // Six start/stop delimiter pairs are scanned; the first four keep the word after each
        // value as its alias, and the last two discard it. Units pass through a HashSet, so the
        // order of the returned array is unspecified.
        HashSet set = new HashSet();
        set.addAll(Arrays.asList(parseDelimited(line, strings[33], strings[35])));
        set.addAll(Arrays.asList(parseDelimited(line, strings[33], strings[37])));
        set.addAll(Arrays.asList(parseDelimited(line, strings[32], strings[35])));
        set.addAll(Arrays.asList(parseDelimited(line, strings[34], strings[31])));
        set.addAll(Arrays.asList(parseDelimitedWithValues(line, strings[30], strings[36], false)));
        set.addAll(Arrays.asList(parseDelimitedWithValues(line, strings[30], strings[37], false)));
        return (ImportUnit[]) set.toArray(new ImportUnit[set.size()]);
    }

    /**
     * Replaces parentheses with blanks and removes a fixed set of patterns.
     */
    private static String normalizeSignature(String pieces) {
        // Parentheses become blanks so that a name written directly next to a parenthesis is split
        // off as its own word during unit parsing.
        pieces = pieces.replace('(', ' ').replace(')', ' ');
        pieces = pieces.replaceAll(strings[11], "");
        pieces = pieces.replaceAll(strings[13], "");
        pieces = pieces.replaceAll(strings[14], "");
        pieces = pieces.replaceAll(strings[12], "");
        pieces = pieces.replaceAll(strings[10], "");
        pieces = pieces.replaceAll(strings[15], "");
        pieces = pieces.replaceAll(strings[9], "");
        return pieces;
    }

    /**
     * Returns a map from the aliases to their lower-cased values
     * @param line
     */
    public static HashMap buildAliasMap(String line) {
        // The line is upper-cased before parsing because indexOf matches delimiters
        // case-sensitively; in the map, values are lower-cased while names keep their upper case.
        line = normalizeSignature(line.toUpperCase());
        ImportUnit[] imported = parseEntries(line);
        HashMap rvalues = new HashMap();
        // Units without a name are skipped; when two units share a name, the later one in the
        // array overwrites the earlier, and that order comes from a HashSet.
        for (int index = 0; index < imported.length; index++) {
            ImportUnit unit = imported[index];
            if (unit.name != null) {
                rvalues.put(unit.name, unit.value.toLowerCase());
            }
        }
        return rvalues;
    }

    private static Collection collectByKindFromMain(SuggestionEntries suggestionEntries, String prefix) {
        return filterEntriesByPrefix(suggestionEntries.getMainEntries(), prefix);
    }

    /**
     * Collects the member entries matching the given name, or the names of
     * the imported units when no name is given. With an empty prefix a banner
     * entry holding the matches is put first.
     */
    private static Vector collectWithParams(SuggestionEntries suggestionEntries, String prefix, String owner, String alias, ImportUnit[] imported, boolean displaySppedTip) {
        Vector rvalue = new Vector();
        // With no owner, each imported unit is looked up by its value and re-owned by its name; no
        // banner is built on this path.
        if (null == owner) {
            for (int ix = 0; ix < imported.length; ix++) {
                String value = imported[ix].value;
                rvalue.addAll(collectMatching(suggestionEntries, prefix, value, imported[ix].name));
            }
            return rvalue;
        }
        Vector unrankedEntries = collectMatching(suggestionEntries, prefix, owner, alias);
        // A non-blank prefix returns the plain matches; a null or blank prefix builds a banner
        // entry first.
        if (prefix != null && prefix.trim().length() != 0) {
            rvalue.addAll(unrankedEntries);
            return rvalue;
        }
        // The banner holds the matches as its children and is followed by the same matches, so
        // each match appears both inside the banner and in the list.
        final CompletionEntry suggesterAndBannerEntry = new CompletionEntry(strings[1]);
        suggesterAndBannerEntry.setOwner(alias);
        suggesterAndBannerEntry.setType(strings[0]);
        final ArrayList subEntries = new ArrayList();
        subEntries.addAll(unrankedEntries);
        suggesterAndBannerEntry.setChildren(subEntries);
        rvalue.add(suggesterAndBannerEntry);
        rvalue.addAll(unrankedEntries);
        return rvalue;
    }

    /**
     * Copies the member entries owned by the given name whose name starts
     * with the prefix, re-owned by the alias when one is given.
     */
    private static Vector collectMatching(SuggestionEntries suggestionEntries, String prefix, String owner, String alias) {
        Vector rvalue = new Vector();
        CompletionEntry[] entry = suggestionEntries.getMemberEntries();
        for (int index = 0; index < entry.length; index++) {
            CompletionEntry e = entry[index];
            // Only the requested owner is lower-cased, so an entry stored with an upper-case owner
            // never matches.
            if (e.getOwner().equals(owner.toLowerCase())) {
                String tipped = e.getName();
                // An empty prefix accepts every name; otherwise the name must start with the
                // prefix exactly, case included.
                if (tipped.startsWith(prefix) == false && prefix.length() != 0) {
                    continue;
                }
                if (alias == null) {
                    // Copies are returned, so callers such as groupOverloads can change them
                    // without affecting the member entries held by SuggestionEntries.
                    rvalue.add(new CompletionEntry(e.getOwner(), e.getName(), e.getDescription(), e.getType()));
                    continue;
                }
                rvalue.add(new CompletionEntry(alias.toLowerCase(), e.getName(), e.getDescription(), e.getType()));
            }
        }
        return rvalue;
    }

    private static Collection collectByKindFromSecondary(SuggestionEntries suggestionEntries, String prefix, String kind) {
        return filterEntries(suggestionEntries.getSecondaryEntries(), prefix, kind);
    }

    /**
     * Keeps the entries whose lower-cased name starts with the prefix (any
     * entry when the prefix is null or empty) and whose type matches the kind
     * (any type when the kind is null).
     */
    private static Vector filterEntries(CompletionEntry[] entry, String startsWith, String kind) {
        Vector rvalue = new Vector();
        for (int index = 0; index < entry.length; index++) {
            CompletionEntry e = entry[index];
            // Only the entry name is lower-cased, so the prefix is compared as given; a null or
            // empty prefix accepts every entry.
            if (startsWith != null && startsWith.length() != 0
                    && !e.getName().toLowerCase().startsWith(startsWith)) {
                continue;
            }
            // An entry with a null type fails any non-null kind, since equalsIgnoreCase(null) is
            // false.
            if (kind == null || kind.equalsIgnoreCase(e.getType())) {
                rvalue.add(e);
            }
        }
        return rvalue;
    }

    private static Vector filterEntriesByPrefix(CompletionEntry[] entry, String prefix) {
        return filterEntries(entry, prefix, null);
    }

    /**
     *
     * Keeps the entries that have a type other than the two marker types.
     *
     * @param model
     */
    private static DefaultListModel removeBlankEntries(DefaultListModel model) {
        // Entries of either marker type and entries with a null type are dropped; the model passed
        // in is not changed.
        final DefaultListModel filtered = new DefaultListModel();
        for (int index = 0; index < model.getSize(); index++) {
            String value = ((CompletionEntry) model.getElementAt(index)).getType();
            if (!strings[6].equals(value) && !strings[7].equals(value) && value != null) {
                filtered.addElement(model.getElementAt(index));
            }
        }
        return filtered;
    }

    /**
     *
     * Keeps only the entries of the first marker type.
     */
    private static DefaultListModel selectEntries(DefaultListModel model, String[] starts) {
        Vector rvalue = new Vector();
        DefaultListModel filtered = new DefaultListModel();
        // The result is a new model, and the model passed in is not changed.
        for (int index = 0; index < model.getSize(); index++) {
            CompletionEntry e = (CompletionEntry) model.getElementAt(index);
            if (strings[6].equals(e.getType())) {
                filtered.addElement(e);
            }
        }
        return filtered;
    }

    private static boolean containsIgnoreCase(String[] tips, String prefixStartUpper) {
        for (int index = 0; index < tips.length; index++) {
            String tip = tips[index];
            // A null value never matches, so a unit with no name is not treated as a stop word in
            // parseDelimitedWithValues.
            if (tip.equalsIgnoreCase(prefixStartUpper)) {
                return true;
            }
        }
        return false;
    }

    private static ImportUnit[] parseDelimited(String text, String startDelimeter, String stopDelimeter) {
        // Passing true keeps the word after each value as the unit's name.
        return parseDelimitedWithValues(text, startDelimeter, stopDelimeter, true);
    }

    /**
     * Splits every section between the start and stop delimiters into units
     * of a value and an optional following name.
     */
    private static ImportUnit[] parseDelimitedWithValues(String data, String startDelimeter, String stopDelimeter, boolean includeAsValue) {
        ArrayList list = new ArrayList();
        try {
            int pos = data.indexOf(startDelimeter);
            while (pos != -1) {
                // The stop delimiter is searched for after the start delimiter; if it is missing,
                // the section runs to the end of the text.
                int offset = data.indexOf(stopDelimeter, pos + startDelimeter.length());
                if (offset == -1) {
                    offset = data.length();
                }
                String units = data.substring(pos + startDelimeter.length(), offset);
                units = stripTrailingClauses(units);
                StringTokenizer st = new StringTokenizer(units.trim(), "");
                while (st.hasMoreTokens()) {
                    final String unitParts = st.nextToken().trim();
                    // For example, the unit a.b c d gives value b and name c: the value ends at
                    // the first blank, only the next word is kept as the name, and the text before
                    // the first dot is dropped below.
                    final int alias = unitParts.indexOf(' ');
                    String name = null;
                    String value = unitParts;
                    if (alias != -1) {
                        value = value.substring(0, alias);
                        name = unitParts.substring(Math.min(unitParts.length() - 1, alias + 1)).trim();
                        final int off = name.indexOf(' ');
                        if (off != -1) {
                            name = name.substring(0, name.indexOf(' '));
                        }
                    }
                    if (value.indexOf('.') != -1) {
                        value = value.substring(value.indexOf('.') + 1);
                    }
                    boolean ignore = containsIgnoreCase(stopWords, name);
                    if (ignore) {
                        name = null; // not a value
                    }
                    list.add(new ImportUnit(value, includeAsValue ? name : null));
                }
                // The search resumes from the stop delimiter, so the next section cannot start
                // inside the current one.
                data = data.substring(offset);
                pos = data.indexOf(startDelimeter);
            }
            return (ImportUnit[]) list.toArray(new ImportUnit[list.size()]);
        } catch (Exception ex) {
            // Any exception returns the units parsed so far instead of failing the whole
            // suggestion.
            return (ImportUnit[]) list.toArray(new ImportUnit[list.size()]);
        }
    }

    /**
     * Cuts the text at each of the trailing keywords found in it.
     */
    private static String stripTrailingClauses(String imported) {
        // Keywords are applied one after another to the shrinking text, so the result ends before
        // whichever found keyword occurs first; for x K1 y K2 z, the result is x followed by a
        // blank.
        String keyWords[] = new String[]{strings[40], strings[38], strings[39]};
        String supported = imported;
        for (int ix = 0; ix < keyWords.length; ix++) {
            String keyword = keyWords[ix];
            if (supported.indexOf(keyword) != -1) {
                supported = supported.substring(0, supported.indexOf(keyword));
            }
        }
        return supported;
    }

    /**
     * Calling this static method triggers class initialization if it has not happened yet, so the
     * word tables are built at a time the caller chooses.
     */
    public static void initialize() {
    }

    /**
     * Prepares a scrambled string for decoding; single characters are
     * pre-masked.
     */
    private static char[] toChars(String value) {
        // An array of any length other than one is returned as is; a single character is XORed
        // with 0x4f here and then with the position-0 key again in decode.
        char[] chars = value.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x4f;
        return chars;
    }

    /**
     * Restores a scrambled string with a repeating five-value key.
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key is chosen by position modulo 5; for example, index 7 gives 7 % 5 = 2 and key
            // 48.
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 79;
                    break;
            }
            // The passed array is changed in place; XOR with the same key is its own inverse.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // intern makes equal results share one String instance.
        return new String(chars).intern();
    }

}
