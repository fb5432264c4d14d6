// Plain stand-in for the host IDE: a toolbar button.
package com.alvino.ifxstudio.util;

import javax.swing.JButton;

public class ToolButton extends JButton {
    public ToolButton() {
        setFocusable(false);
    }
}
