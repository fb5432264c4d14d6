/*
 * Checks that LicenseLibrary answers method 1 with FALSE and keeps that answer, and gives null for
 * other methods and bad arguments. It also checks that Module reports neither a valid licence nor
 * a beta installation.
 */
package com.alvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LicenseLibraryTest
{
    @Test
    public void licenceQueryIsRefusedAndCached() throws Exception
    {
        LicenseLibrary library = new LicenseLibrary();
        assertEquals(Boolean.FALSE, library.invokeMethod(1, new Object[] {null, Boolean.TRUE}, null));
        // later calls answer from the cache, whatever their arguments
        assertEquals(Boolean.FALSE, library.invokeMethod(1, new Object[0], null));
    }

    @Test
    public void badArgumentsAndOtherMethodsGiveNull() throws Exception
    {
        LicenseLibrary library = new LicenseLibrary();
        assertNull(library.invokeMethod(2, new Object[] {null, Boolean.TRUE}, null));
        // A second argument that is not a Boolean gives null as well.
        assertNull(library.invokeMethod(1, new Object[] {null, "yes"}, null));
        assertFalse(Module.validate(null, false));
        assertFalse(Module.isBetaInstallation());
    }
}
