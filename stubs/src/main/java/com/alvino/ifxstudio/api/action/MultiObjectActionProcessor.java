// Plain stand-in for the host IDE: runs an action on several selected nodes at once.
package com.alvino.ifxstudio.api.action;

import com.alvino.ifxstudio.api.explorer.StudioNode;

public interface MultiObjectActionProcessor {
    boolean isMultiObjectActionSupported(int code, StudioNode[] nodes);

    int performMultiObjectAction(int code, StudioNode[] nodes);
}
