/*
 * Runnable carrying one scrollbar adjustment to the handler's text area: a horizontal-bar event
 * scrolls to that bar's value, any other scrolls by the negated vertical-bar value.
 */
package com.alvino.jedit;

import java.awt.event.AdjustmentEvent;

class ScrollAdjustmentTask implements Runnable {
	private final ScrollHandler handler;
	private final AdjustmentEvent e;

	ScrollAdjustmentTask(ScrollHandler handler, AdjustmentEvent e) {
		super();
		this.handler = handler;
		this.e = e;
	}

	public void run() {
		// Bar values are read when the task runs, not taken from the event.
		if (e.getAdjustable()==ScrollHandler.getTextArea(handler).horizontalBar)
			ScrollHandler.getTextArea(handler).scrollTo(
					ScrollHandler.getTextArea(handler).horizontalBar.getValue());
		else
			ScrollHandler.getTextArea(handler).scrollBy(
					-ScrollHandler.getTextArea(handler).verticalBar.getValue());

	}

}
