// Plain stand-in for the host IDE: a status line whose texts are pushed and popped.
package com.alvino.ifxstudio.api.action;

public interface StatusUpdator {
    /** The key of the status line's text. */
    Object TEXT = "text";

    void popStatus();
}
