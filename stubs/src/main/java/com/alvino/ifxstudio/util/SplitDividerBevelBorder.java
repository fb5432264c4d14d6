// Plain stand-in for the host IDE: the raised bevel it draws on split pane dividers.
package com.alvino.ifxstudio.util;

import javax.swing.border.BevelBorder;

public class SplitDividerBevelBorder extends BevelBorder {
    public SplitDividerBevelBorder() {
        super(BevelBorder.RAISED);
    }
}
