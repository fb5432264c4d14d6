package com.alvino.jedit;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class LinePainter implements PaintHook {

	SyntaxTextArea editor = null;
	
	/** The green color. */
	Color greenColor = new Color(0xC0,0xFF,0xC0);
	
	/** The red color. */
	Color redColor = new Color(0xFF,0xB6,0xB6);
	
	/** The light green color. */
	Color lightGreenColor = new Color(0xE6,0xFF,0xE6);

	public EditorModel getTokenModel() {
		return editor.getDocument();
	}

	public void attachTo(SyntaxTextArea editor,PaintHook previous) {
		this.editor = editor;
	}

	/**
	 * Fills the background of a line in the color matching its state.
	 */
	public void paint(Graphics gr, int line, int y) {
		LineState mark = getTokenModel().getLineState(line);
		if (mark == null)
			return;
		FontMetrics fm = editor.getPainter().getFontMetrics(editor.getPainter().getFont());
		int h = fm.getMaxDescent() + fm.getLeading();
		int r = y + h;
		int height = fm.getHeight();

		if (mark.state==LineState.ADDED) {
			return;
		}

		if (mark.state==LineState.REMOVED) {
			gr.setColor(greenColor);
		} else 
		if (mark.state==LineState.MODIFIED) {
			gr.setColor(redColor);
		} else 
		if (mark.state==LineState.MOVED) {
			gr.setColor(lightGreenColor);
		}
		gr.fillRect(0, r, editor.getPainter().getWidth(), height);
	}

	/**
	 * No tooltip is provided.
	 * 
	 * @param me
	 *            Mouse Event
	 */
	public String getTooltip(MouseEvent me) {
		return null;
	}

}
