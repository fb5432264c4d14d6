/*
 * Checks that TextFormatter.format returns a short text unchanged, double space and newline
 * included.
 */
package com.alvino.formatter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextFormatterTest
{
    @Test
    public void reflowKeepsTheTextAsOneLine() throws Exception
    {
        // the hidden delimiters make the whole text one Line, whose rules are applied as it is
        assertEquals("a  b\nc", new TextFormatter().format("a  b\nc"));
    }
}
