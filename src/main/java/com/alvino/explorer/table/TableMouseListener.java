/*
 * Mouse adapter that forwards press, release and click events unchanged to the ActionHandler
 * supplied at construction, so that handler owns all mouse behaviour for the table.
 */
package com.alvino.explorer.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableMouseListener extends MouseAdapter
{
    private final ActionHandler handler;

    TableMouseListener(ActionHandler handler)
    {
        this.handler = handler;
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {
        handler.handleMouseReleased(mouseEvent);
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
        handler.handleMousePressed(mouseEvent);
    }

    public void mouseClicked(MouseEvent mouseEvent)
    {
        handler.handleMouseClicked(mouseEvent);
    }
}
