/*
 * Holds one public static int, mode, which starts at 0 like any unset static int.
 */
package com.alvino.jedit;

/** Flag holder left by the build: never set. */
public class RuntimeFlags {
   public static int mode;
}
