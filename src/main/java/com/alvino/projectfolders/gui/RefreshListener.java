package com.alvino.projectfolders.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Action listener that refreshes the settings view later on the Swing thread.
 */
class RefreshListener implements ActionListener {
 
    private final ProjectSettings owner;

	RefreshListener( ProjectSettings owner )
    {
		this.owner=owner;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
         SwingUtilities.invokeLater(new RefreshViewTask(this));
    }
    
    ProjectSettings getOwner(){
		return owner;
    	
    }

}
