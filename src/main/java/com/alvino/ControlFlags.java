/*
 * Holds one static switch, skip, that any code in the program can read or set.
 */
package com.alvino;

/** Flag holder left by the build; never set. */
public class ControlFlags
{
    public static boolean skip;
}
