/*
 * Runnable that saves folders through getInstance rather than its stored field, off the caller's
 * thread.
 */
package com.alvino.projectfolders.impl;

class SaveTask implements Runnable
{
	private final FolderManager instance;
	SaveTask(FolderManager instance)
	{
		this.instance = instance;
	}
	public void run()
	{
		FolderManager.getInstance().save();
	}	
}
