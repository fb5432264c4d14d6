// Plain stand-in for the host IDE: a menu item or button that carries a StudioAction.
package com.alvino.ifxstudio.api.action;

public interface StudioActionContainer {
    StudioAction getStudioAction();
}
