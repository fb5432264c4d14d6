// Plain stand-in for the host IDE: asked before a tab is closed.
package com.alvino.ifxstudio.util;

import javax.swing.JTabbedPane;

public interface SSJETabClosingListener {
    /** True when the tab may be closed. */
    boolean allowToClose(JTabbedPane tabPane, int index);
}
