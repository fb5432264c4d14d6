// Plain stand-in for the host IDE: hands out action codes.
package com.alvino.ifxstudio.api.action;

public class ActionPool {
    /** Marks a separator in an action list. */
    public static final StudioAction separator = new StudioAction(0, null, null, null, null, null);

    private static int nextCode = 100000;

    /** A fresh code on every call; the names are not kept. */
    public static synchronized int newCode(String name) {
        return nextCode++;
    }

    public static int newCode() {
        return newCode(null);
    }
}
