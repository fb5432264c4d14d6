/*
 * Reads the StudioAction from the event source, which must be a StudioActionContainer, and passes
 * it to the panel's main action handler.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StudioActionListener implements ActionListener
{

    private final ObjectGridPanel target;

    StudioActionListener(ObjectGridPanel panel)
    {
        target = panel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        StudioAction studioaction = null;
        // Any exception, such as a failed cast, ends handling silently and the panel is not
        // called.
        try
        {
            StudioActionContainer studioactioncontainer = (StudioActionContainer)actionevent.getSource();
            studioaction = studioactioncontainer.getStudioAction();
        }
        catch(Exception ex)
        {
            return;
        }
        target.performAction(studioaction);
    }
}
