// Plain stand-in for the host IDE: a read-only, wrapping text area for hints.
package com.alvino.ifxstudio.util;

import javax.swing.JTextArea;

public class HintTextArea extends JTextArea {
    public HintTextArea() {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
    }
}
