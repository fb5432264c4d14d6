/*
 * Responds to an action by storing the selection state of the frame's option control in the
 * frame's settings under a fixed key, then calling showOptions.
 */
package com.alvino.formatter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatOptionListener implements ActionListener {
	private final FormatOptionsFrame frame;

	FormatOptionListener(FormatOptionsFrame formatterFrame) {
		this.frame = formatterFrame;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		this.frame.settings.setOption(propertyKey, FormatOptionsFrame.getOption(this.frame).isSelected());
		this.frame.showOptions();
	}

	private static String propertyKey;

	static {
		// The key is stored XOR-encoded with a repeating five-value key.
		char[] c = "".toCharArray();
		// Each character is XORed with a value chosen by its index modulo 5, so the key values
		// repeat every five characters.
		for (int i = 0, n = c.length; i < n; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 2;
					break;
				case 2:
					key = 90;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 64;
					break;
			}
			c[i] = (char) (c[i] ^ key);
		}
		propertyKey = new String(c).intern();
	}
}
