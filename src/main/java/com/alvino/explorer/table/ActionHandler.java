package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;

import java.awt.event.MouseEvent;

/**
 * What a grid of database objects does with the mouse and with the actions
 * of its popup menu.
 */
interface ActionHandler
{
    void handleAction(StudioAction action);

    void handleMouseReleased(MouseEvent event);

    void handleMousePressed(MouseEvent event);

    void handleMouseClicked(MouseEvent event);
}
