/*
 * Runnable whose run does nothing; FolderManager starts one for each project event.
 */
package com.alvino.projectfolders.impl;

class NoOpRunnable implements Runnable
{
	private final FolderManager instance;
	NoOpRunnable(FolderManager instance)
	{
		this.instance=instance;
	}
	public void run()
	{
	}	
}
