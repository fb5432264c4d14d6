/*
 * Holds a static flag and a lookup from an encoding name to a Charset.
 */
package com.alvino.unload;

import java.nio.charset.Charset;

/** Flag holder left by the build (debugMode is never set), and the base of the encoded files. */
public class DebugFlags
{
    public static boolean debugMode;

    /** The charset of the given encoding name, or null (platform default) for none or an unknown one. */
    protected Charset charsetFor(String encoding)
    {
        try
        {
            return encoding == null ? null : Charset.forName(encoding);
        }
        catch (IllegalArgumentException unknown)
        {
            // IllegalCharsetNameException and UnsupportedCharsetException both extend
            // IllegalArgumentException, so a malformed or unknown name ends up here.
            return null;
        }
    }
}
