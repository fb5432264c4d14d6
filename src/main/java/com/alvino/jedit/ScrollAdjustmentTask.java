package com.alvino.jedit;

import java.awt.event.AdjustmentEvent;

class ScrollAdjustmentTask implements Runnable {
	private final ScrollHandler scrollPanel;
	private final AdjustmentEvent e;

	ScrollAdjustmentTask(ScrollHandler scrollPanel, AdjustmentEvent e) {
		super();
		this.scrollPanel = scrollPanel;
		this.e = e;
	}

	public void run() {
		if (e.getAdjustable()==ScrollHandler.getHandler(scrollPanel).horizontalBar)
			ScrollHandler.getHandler(scrollPanel).scrollTo(
					ScrollHandler.getHandler(scrollPanel).horizontalBar.getValue());
		else
			ScrollHandler.getHandler(scrollPanel).scrollBy(
					-ScrollHandler.getHandler(scrollPanel).verticalBar.getValue());

	}

}
