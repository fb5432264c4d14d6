/*
 * Shows the history dialog modally, first calling registerLicense and stopping if it returns
 * false. The dialog is created once and reused; each showing attaches the owner panel and calls
 * prepare before making it visible, and showFor also loads entries for a type, database and
 * profile name. String constants are kept masked and unmasked at class load by decode.
 */
package com.alvino.jedit;

import com.alvino.Module;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * A {@link LicensedDialogAction} controls the display of the history dialog,
 * running the private {@link #registerLicense()} method first to ensure
 * that the Editor has been licensed correctly.
 */
public class LicensedDialogAction implements ActionListener {
	/**
	 * Must be declared before dateFormat and instance, since dateFormat reads strings[1] while
	 * instance is being built.
	 */
	private static String[] strings = { decode(""), decode("") };
	HistoryDialog dialog;
	private EditorPanel owner;
	DateFormat dateFormat = new SimpleDateFormat(strings[1]);
	/**
	 * Shared instance with a null owner panel.
	 */
	private static LicensedDialogAction instance = new LicensedDialogAction(null);
	
	public static LicensedDialogAction getInstance() {
		return instance;
	}
	
	LicensedDialogAction(EditorPanel owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Decodes the masked string constants of this class.
	 */
	private static String decode(String encoded) {
		// Each char is XORed with a key picked by its position modulo 5, so the same call both
		// masks and unmasks.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 70;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 30;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void show() {
		if (!registerLicense())
			return;
		if (dialog == null) {
			dialog = new HistoryDialog(this);
		}
		dialog.setEditor(owner);
		dialog.prepare();
		dialog.setLocationRelativeTo(StudioApplication.getCurrentFrame());
		dialog.setModal(true);
		dialog.setVisible(true);
	}

	/**
	 * Register license.
	 * 
	 * @return true, if successful
	 */
	private boolean registerLicense() {
		// Records the action key in the nested map under Module.lmKey, then fetches a StudioAction
		// property and stores it under its integer code unless already present. Both branches
		// return true; any exception, such as a null map or property being dereferenced or a
		// failed cast, returns false.
		Map m = Module.licenseMap;
		try {
			Map sub=(Map)m.get(Module.lmKey);
			
			Object lmmInner = m.get(Module.actionKey);
			sub.put(lmmInner, null);
			StudioAction pAction=(StudioAction) (StudioApplication.getProperty(strings[0]+lmmInner.toString())); // NOI18N
			Map w=m;
			Integer key = new Integer(pAction.getCode());
			if (w.containsKey(key)) {
				return true;
			} else {
				w.put(key, pAction);
				return true;
			}
		}catch(Exception e) {
			return false;
		}
	}

	public void showFor(String type, DatabaseAccessor dba) {
		if (!registerLicense())
			return;
		if (dialog == null) {
			dialog = new HistoryDialog(this);
		}
		dialog.prepare();
		dialog.setLocationRelativeTo(StudioApplication.getCurrentFrame());
		try {
			// Load failures are swallowed, so the dialog still opens.
			dialog.loadFor(type, dba.getDatabase(),dba.getSession().getProfile().getProfileName());
		} catch (Exception e) {
		}
		dialog.setEditor(owner);
		dialog.setModal(true);
		dialog.setVisible(true);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		show();
	}

}
