/*
 * A Runnable that, when run, asks its listener's owner to refresh its view.
 */
package com.alvino.projectfolders.gui;

class RefreshViewTask implements Runnable{

	private final RefreshListener owner;
	
	RefreshViewTask(RefreshListener owner){
		this.owner=owner;
		
	} 
	
	@Override
	public void run() { 
		
		owner.getOwner().refreshView();
	}

}
