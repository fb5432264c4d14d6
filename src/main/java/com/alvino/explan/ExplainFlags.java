/*
 * A lone public static boolean, false until some code assigns it.
 */
package com.alvino.explan;

/**
 * Flag left by the build the module was read from; never set.
 */
public class ExplainFlags {
    public static boolean alternateFlow;
}
