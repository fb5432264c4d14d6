/*
 * Runs the SQL formatter from the tokenizer, through the FormatNode tree, to rendered text.
 * Keyword case and line width come from the shared FormatSettings singleton.
 */
package com.alvino.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SqlFormatterTest
{
    @After
    public void resetSettings()
    {
        // The settings object is shared by the whole run, so the caseMode and maxLineWidth set by
        // one test would otherwise leak into whichever test runs next.
        FormatSettings.getInstance().values.clear();
    }

    @Test
    public void formatBuildsTreeAndSetsKeywordCase() throws Exception
    {
        SqlParser parser = new SqlParser();
        FormatNode tree = parser.parse(parser.tokenize("select a, f(b) from t; delete from u"));
        assertNull(tree.type);
        // The thirteen tokens (select a , f ( b ) from t ; delete from u) become eleven children,
        // because the bracket pair and what it holds collapse into one group node at index 4.
        assertEquals(11, tree.getChildren().size());
        FormatNode group = (FormatNode) tree.getChildren().get(4);
        assertEquals("(", group.type.toString());
        // The group's own type is the opening bracket, so its children are only the inner token
        // and the closing bracket.
        assertEquals("[b, )]", texts(group));
        // hidden strings glue the tokens; keywords take the configured (upper) case
        assertEquals("\nSELECTa,f(b)FROMt;DELETEFROMu", TextFormatter.decodeText("select a, f(b) from t; delete from u"));
    }

    @Test
    public void lowerCaseModeAndLongLinesWrapWithIndent() throws Exception
    {
        FormatSettings.getInstance().values.setProperty("caseMode", "0");
        FormatSettings.getInstance().values.setProperty("maxLineWidth", "10");
        // With width 10, "select abcdef" (13 characters) no longer fits, so each following token
        // starts a new line indented four spaces.
        assertEquals("\nselect\n    abcdef\n    from\n    table1", SqlFormatter.format("SELECT abcdef FROM table1"));
    }

    @Test
    public void tokenizerKeepsStringsCommentsAndOperators()
    {
        List<String> tokens = new SqlParser().tokenize("x<='it''s' -- c\n/* d */1.5");
        // The doubled quote stays inside one string token, the line comment ends before its
        // newline, and whitespace never becomes a token.
        assertEquals(Arrays.asList("x", "<=", "'it''s'", "-- c", "/* d */", "1.5"), tokens);
    }

    private static String texts(FormatNode node)
    {
        StringBuilder sb = new StringBuilder("[");
        for (Object child : node.getChildren())
        {
            sb.append(sb.length() > 1 ? ", " : "").append(((FormatNode) child).type);
        }
        return sb.append("]").toString();
    }
}
