// Plain stand-in for the host IDE: the toolbar of an explorer; the selected node's toolbar actions follow
// the components added at the start, from the place that setCustomActionsPlace gives.
package com.alvino.ifxstudio.api.explorer;

import javax.swing.JToolBar;

public class ExplorerToolBar extends JToolBar {
    private int customActionsPlace;

    public ExplorerToolBar() {
        setFloatable(false);
    }

    public int getCustomActionsPlace() {
        return customActionsPlace;
    }

    public void setCustomActionsPlace(int place) {
        customActionsPlace = place;
    }
}
