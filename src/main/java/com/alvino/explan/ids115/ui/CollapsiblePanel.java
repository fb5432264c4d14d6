/*
 * Shows a message either as a wrapped, read-only text area or as a one-line summary label, and
 * switches between the two when the icon is clicked. The constructor builds a GridBagLayout and
 * installs a ToggleClickListener on the icon label. A click flips the panel's expanded field
 * through the package-level static accessors and queues a RefreshTask on the event dispatch
 * thread. That task reads expanded and decides which component is visible and which icon is shown.
 * The static flipState field is shared by every panel and by both helper classes, and it changes
 * each of those steps when it is set.
 */
package com.alvino.explan.ids115.ui;

import com.alvino.formatter.TextFormatter;
import com.alvino.toolbar.ModuleIconLoader;
import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.semantic.informix.InformixFlags;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Collapsible panel showing a message in full or as a one-line summary.
 */
public class CollapsiblePanel extends JPanel {
	/**
	 * Starts true; when flipState is false, RefreshTask shows the summary label while this is true
	 * and shows the text area while it is false.
	 */
	private boolean expanded = true;
	private JLabel summaryLabel;
	private JTextArea textArea;
	private JLabel iconLabel;
	/**
	 * Both icons are loaded once at class load and shared by all instances; RefreshTask chooses
	 * between them.
	 */
	private static final ImageIcon expandedIcon = 
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	private static final ImageIcon collapsedIcon =
		ModuleIconLoader.loadIcon(decodeString(toXorChars("")));
	/**
	 * Both colors are fixed from GUIDefaults.isDarkMode when the panel is constructed, so a later
	 * change of that flag does not recolor an existing panel.
	 */
	private Color defaultBackground = GUIDefaults.isDarkMode ? Color.DARK_GRAY : new Color(233, 233, 233);
	private Color borderColor = GUIDefaults.isDarkMode ? Color.BLACK : Color.blue;

	/**
	 * Shared by all panels; it is read by the constructor, setMessage, RefreshTask and
	 * ToggleClickListener, and RefreshTask inverts it after each run while InformixFlags.debugMode
	 * is nonzero.
	 */
	public static boolean flipState;

	/**
	 * Decoded once at class load; setMessage uses index 0 as the suffix after truncation, index 1
	 * as a regex whose matches become spaces, and index 2 as the summary when message is null.
	 */
	private static String[] encodedStrings =
		new String[] {

			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars(""))};

	/**
	 * Order matters: buildLayout must run first because configureComponents and installListeners
	 * dereference textArea and iconLabel. setBackground must precede configureComponents, which
	 * copies getBackground() into the text area. The refresh is only queued here, so hiding the
	 * text area sets the state until the queued RefreshTask applies expanded.
	 */
	public CollapsiblePanel() {
		boolean flipped = flipState;
		buildLayout();
		setBackground(defaultBackground);
		setBorder(BorderFactory.createLineBorder(borderColor));
		scheduleRefresh();
		configureComponents();
		installListeners();
		textArea.setVisible(false);
		if (flipped) {InformixFlags.debugMode++;}
	}
	
	
	private void installListeners() {
		iconLabel.addMouseListener(new ToggleClickListener(this));
	}

	/**
	 * Shows the formatted message in the text area and a shortened
	 * one-line form of it in the summary label.
	 * @param title
	 * @param message
	 */
	public void setMessage(String title, String message) {
		// With flipState false, the text area gets the title plus a newline plus the trimmed
		// decoded message; if decodeText throws, it gets the title joined directly to the raw
		// message. With flipState true, the text area is set only on that exception path, and the
		// summary is the raw message without truncation.
		boolean flipped = flipState;
		StringBuffer sb = new StringBuffer();
		try {
			String formatted = TextFormatter.decodeText(message);
			String prefix = "";
			if (!flipped) {
				if (title != null) {
					prefix = title + "\n";
				}
				textArea.setText(prefix + formatted.trim());
			}
		} catch (Exception ex) {
			if (!flipped) {
				if (title != null) {
					textArea.setText(title + message);
				} else {
					textArea.setText(message);
				}
			} else {
				textArea.setText(message);
			}
		}

		String summary = encodedStrings[2];
		if (flipped) {
			summary = message;
		} else {
			// A null title is treated as empty here, so the summary is just the message with every
			// match of the index-1 pattern replaced by a space.
			if (message != null) {
				sb = new StringBuffer();
				if (title == null)
					title = "";
				sb.append(title);
				summary =
					sb
						.append(message.replaceAll(encodedStrings[1], " "))
						.toString();
			}
			// Example: a 150-character summary keeps its first 99 characters, substring(0, 99),
			// and gets the index-0 suffix appended.
			if (summary.length() > 100) {
				sb = new StringBuffer();
				sb.append(summary.substring(0, 99));
				sb.append(encodedStrings[0]);
				summary = sb.toString();
			}
		}
		summaryLabel.setText(summary);
	}

	/**
	 * Each visibility change queues a refresh, so the label, text area and icon are reapplied from
	 * expanded.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		scheduleRefresh();
	}
	
	private void configureComponents() {
		scheduleRefresh();
		// The read-only text area copies the panel background so it blends in; the hand cursor
		// marks the icon as the click target.
		textArea.setBackground(getBackground());
		textArea.setEditable(false);
		iconLabel.setBorder(null);
		iconLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * Refreshes the panel on the event dispatch thread.
	 */
	private void scheduleRefresh() {
		// Each call queues a separate task; every task recomputes from the state current at the
		// time it runs.
		SwingUtilities.invokeLater(new RefreshTask(this));
	}

	/**
	 * Builds the layout
	 */
	private void buildLayout() {
		// The summary label and the text area are both placed at gridx 1, gridy 0, so they share
		// one cell and RefreshTask's visibility switch decides which is seen. The icon column has
		// weight 0 and keeps its size, while column 1 takes all extra space.
		this.setLayout(new GridBagLayout());

		iconLabel = new JLabel(expandedIcon);
		this.add(
			iconLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0,
				0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(4, 4, 4, 4),
				0,
				0));

		summaryLabel = new JLabel();
		this.add(
			summaryLabel,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1,
				1,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(2, 2, 0, 0),
				0,
				0));

		textArea = new JTextArea();
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		// The label's font is reused so both views render the message the same way.
		textArea.setFont(summaryLabel.getFont());
		this.add(
			textArea,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1,
				1,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				0,
				0));

	}

	/**
	 * Package-level accessors used by RefreshTask and ToggleClickListener; setExpanded returns the
	 * value it assigned.
	 */
	static boolean setExpanded(CollapsiblePanel panel, boolean b) {
		return panel.expanded = b;
	}

	static boolean isExpanded(CollapsiblePanel panel) {
		return panel.expanded;
	}

	static void refresh(CollapsiblePanel panel) {
		panel.scheduleRefresh();
	}

	static JLabel getSummaryLabel(CollapsiblePanel panel) {
		return panel.summaryLabel;
	}

	static JTextArea getTextArea(CollapsiblePanel panel) {
		return panel.textArea;
	}

	static JLabel getIconLabel(CollapsiblePanel panel) {
		return panel.iconLabel;
	}

	static ImageIcon getExpandedIcon() {
		return CollapsiblePanel.expandedIcon;
	}

	static ImageIcon getCollapsedIcon() {
		return CollapsiblePanel.collapsedIcon;
	}

/** Converts the string to a char array, XOR-ing the first char of a one-char string
* @param input the encoded string
* @return the char array
*/
private static char[] toXorChars(String input) {
	// An empty array or one of two or more characters is returned unchanged; only a
	// single-character array has its first character XORed before decodeString runs.
	char[] charArray = input.toCharArray();
	while (charArray.length < 2) {
		if (charArray.length == 0) {
			return charArray;
		}

		charArray[0] ^= 68;

		return charArray;
	}
	return charArray;
}

/** XOR-decodes the specified char array
* @param input char array
* @return the decoded, interned string
*/
private static String decodeString(char[] input) {
	// Each character is XORed in place with a key picked by its index modulo 5; for example, index
	// 7 gives 7 % 5 = 2 and uses the case-2 key. The result is interned, so equal decoded strings
	// share one instance.
	for (int i = 0; i < input.length; i++) {
		int key;
		switch (i % 5) {
			case 0 :
				key = 93;
				break;
			case 1 :
				key = 61;
				break;
			case 2 :
				key = 69;
				break;
			case 3 :
				key = 119;
				break;
			default :
				key = 68;
		}
		input[i] = (char) (input[i] ^ key);
	}
	return new String(input).intern();
}




}
