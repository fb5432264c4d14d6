/*
 * Feeds text to SqlLexer and renders each token as its numeric type, a colon and its text, up to
 * TOKEN_EOF, so one string compares the whole token stream. The tests cover a mixed statement, a
 * reused lexer and unquote.
 */
package com.alvino.unload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlLexerTest
{
    private static String lex(SqlLexer lexer, String text) throws Exception
    {
        lexer.setInput(text);
        StringBuilder sb = new StringBuilder();
        for (int t = lexer.nextToken(); t != SqlLexer.TOKEN_EOF; t = lexer.nextToken())
        {
            sb.append(t).append(':').append(lexer.getTokenText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void tokenizesAndSkipsComments() throws Exception
    {
        // Words give 260 and numbers 262. Quoted strings of either quote give 261, keeping their
        // quotes, with a doubled quote collapsed. Single characters give their char code, 44 for a
        // comma, and both comment forms vanish.
        assertEquals("260:select 261:'it's' 44:, 261:\"x\" 260:from 260:t 260:where 260:a 61:= 262:12 59:;",
            lex(new SqlLexer(), "select 'it''s', \"x\" from t -- c\n where a=12 /* b */ ;"));
    }

    @Test
    public void reusedLexerReadsSecondInput() throws Exception
    {
        SqlLexer lexer = new SqlLexer();
        lex(lexer, "a");
        // The second setInput must reset the lexer so that no token of the first input remains.
        assertEquals("260:b", lex(lexer, "b"));
    }

    @Test
    public void unquoteCollapsesDoubledQuotes()
    {
        assertEquals("it's", SqlLexer.unquote("'it''s'"));
    }
}
