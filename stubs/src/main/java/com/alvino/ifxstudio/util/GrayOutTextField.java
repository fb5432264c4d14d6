// Plain stand-in for the host IDE: a text field that shows itself grayed out while it is read-only.
package com.alvino.ifxstudio.util;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class GrayOutTextField extends JTextField {
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        setBackground(UIManager.getColor(editable ? "TextField.background" : "TextField.inactiveBackground"));
    }
}
