// Plain stand-in for the host IDE: an action that a node, an editor or a menu offers.
package com.alvino.ifxstudio.api.action;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class StudioAction {
    private final int code;
    private final String name;
    private final String description;
    private final Icon icon;
    private final int mnemonic;
    private final KeyStroke accelerator;
    /** Whether the explorer's toolbar offers the action too. */
    private boolean forToolbar = true;

    public StudioAction(int code, String name, String description, String group, Icon icon, int mnemonic,
            KeyStroke accelerator) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.mnemonic = mnemonic;
        this.accelerator = accelerator;
    }

    public StudioAction(int code, String name, String description, String group, Icon icon, KeyStroke accelerator) {
        this(code, name, description, group, icon, 0, accelerator);
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Icon getIcon() {
        return icon;
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public KeyStroke getAccelerator() {
        return accelerator;
    }

    public void setForToolbar(boolean forToolbar) {
        this.forToolbar = forToolbar;
    }

    public boolean isForToolbar() {
        return forToolbar;
    }
}
