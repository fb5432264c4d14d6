/*
 * Checks that SqlTextUtils.normalize removes comments and collapses whitespace while leaving
 * quoted text alone, and that the flag true keeps line breaks.
 */
package com.alvino.explan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlTextUtilsTest {
    @Test
    public void normalizeDropsCommentsOutsideLiterals() {
        // Line comments, block comments and brace comments go, but '--x' and "{z}" survive because
        // they are inside quotes.
        assertEquals("select '--x' , \"{z}\" from t",
                SqlTextUtils.normalize("  -- head\nselect '--x' /* c */, /*y*/ {b} \"{z}\"\n  from t -- tail", false));
        assertEquals("select 1\nfrom t", SqlTextUtils.normalize("{x}select 1\nfrom t", true));
    }
}
