// Plain stand-in for the host IDE: an application event handed to the ApplicationListeners.
package com.alvino.ifxstudio.api.workspace;

import java.util.EventObject;

public class StudioApplicationEvent extends EventObject {
    private final int type;

    public StudioApplicationEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
