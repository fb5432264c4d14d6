package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.io.IOException;

import javax.swing.JOptionPane;

class RefreshTask implements Runnable {
	private final ObjectBrowserPanel owner;
	private static final String[] messages;
	static {
		// decode the obfuscated constants
		messages = new String[2];
		char[] data = "".toCharArray(); //$NON-NLS-N$
		for (int i = 0; i < data.length; i++){
			data[i] ^= "(Aa\u000F\u0011".charAt(i % "(Aa\u000F\u0011".length()); //$NON-NLS-N$
		}
		messages[0] = new String(data).intern();
		data = "".toCharArray(); //$NON-NLS-N$
		for (int i = 0; i < data.length; i++){
			data[i] ^= "(Aa\u000F\u0011".charAt(i % "(Aa\u000F\u0011".length()); //$NON-NLS-N$
		}
		messages[1] = new String(data).intern();
	}
	RefreshTask(ObjectBrowserPanel owner) {
		super();
		this.owner = owner;
	}
	public void run(){
		try {
			owner.reload();
			owner.categorySelector.setSelectedIndex(0);
			if (owner.objectList.getModel().getSize() > 0){
				owner.objectList.setSelectedIndex(0);
			}
		} catch (IOException e) {
			/*
			 * errors have to be handled here, since exceptions thrown inside
			 * run() cannot be caught by the caller
			 */
			JOptionPane.showMessageDialog(StudioApplication.getCurrentFrame(), messages[0] + e.getMessage() + messages[1], StudioApplication.getTitle(), JOptionPane.ERROR_MESSAGE);
		} catch ( Exception e){
			e.printStackTrace();
		}
	}
}
