/*
 * Mouse adapter that passes each press, release and click straight to the matching handler on the
 * ObjectGridPanel given at construction, and keeps no state beyond that target.
 */
package com.alvino.explorer.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditorMouseListener extends MouseAdapter
{
    private final ObjectGridPanel target;

    EditorMouseListener(ObjectGridPanel forwarder)
    {
        target = forwarder;
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {
        target.handleMouseReleased(mouseEvent);
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
        target.handleMousePressed(mouseEvent);
    }

    public void mouseClicked(MouseEvent mouseEvent)
    {
        target.handleMouseClicked(mouseEvent);
    }
}
