// Plain stand-in for the host IDE: the host's file chooser.
package com.alvino.ifxstudio.util;

import javax.swing.JFileChooser;

public class JFileChooserExt extends JFileChooser {
    public JFileChooserExt() {
    }

    public JFileChooserExt(java.io.File folder) {
        super(folder);
    }
}
