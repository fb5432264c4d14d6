package com.alvino.projectfolders.gui;

class RefreshTask2 implements Runnable{

	private final RefreshListener owner;
	
	RefreshTask2(RefreshListener owner){
		this.owner=owner;
		
	} 
	
	@Override
	public void run() { 
		
		owner.getOwner().refreshView();
	}

}
