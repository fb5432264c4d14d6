/*
 * Checks that lookupCode returns fixed answers for codes 0, 1, 5, 10 and 11 when it is given no
 * connection.
 */
package com.alvino.unload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnloadQueriesTest
{
    @Test
    public void lookupCodeAnswersFixedCodesWithoutTheDatabase() throws Exception
    {
        assertEquals(-1, UnloadQueries.lookupCode(null, 0));
        // The char literal widens to a number, so assertEquals compares longs.
        assertEquals('+', UnloadQueries.lookupCode(null, 1));
        assertEquals('-', UnloadQueries.lookupCode(null, 5));
        assertEquals('f', UnloadQueries.lookupCode(null, 10));
        assertEquals('e', UnloadQueries.lookupCode(null, 11));
    }
}
