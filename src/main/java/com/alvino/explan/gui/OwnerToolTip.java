/*
 * Tooltip that lets its ExplorerPanel paint first through paintToolTip, then draws the standard
 * tooltip on top.
 */
package com.alvino.explan.gui;

import java.awt.Graphics;

import javax.swing.JToolTip;

class OwnerToolTip extends JToolTip {

    private final ExplorerPanel owner;

    public OwnerToolTip(ExplorerPanel owner) {
	this.owner = owner;
    }

    public void paint(Graphics g) {
	owner.paintToolTip(g);
	super.paint(g);
    }
}
