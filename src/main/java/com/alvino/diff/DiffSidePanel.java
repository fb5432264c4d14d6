/*
 * Builds one side of the diff view: a header content panel and a DiffEditor, placed with
 * BorderLayout constraint strings made in the static initializer. DiffSplitPane fills the header
 * through getContentPanel and reads the editor through getEditor.
 */
package com.alvino.diff;

import com.alvino.jedit.SyntaxTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class DiffSidePanel extends JPanel
{
	public SyntaxTextArea getEditor()
	{
		return this.editor;
	}
	
	private final DiffSplitPane parent;
	
	public JPanel getContentPanel()
	{
		return this.contentPanel;
	}
	
	public DiffSidePanel(DiffSplitPane parent)
	{
		this.parent = parent;
		setLayout(new BorderLayout());
		this.contentPanel = new JPanel();
		// A zero minimum and preferred size keep the header invisible until
		// DiffSplitPane.setComponents gives it a size; clearPanels sets it back to zero.
		this.contentPanel.setMinimumSize(new Dimension(0, 0));
		this.contentPanel.setPreferredSize(new Dimension(0, 0));
		this.contentPanel.setLayout(new BorderLayout());
		add(this.contentPanel, strings[0]);
		this.editor = new DiffEditor(parent);
		add(this.editor, strings[1]);
		// The left inset equals the preferred width of the editor's view, so header content starts
		// that far in; the 5-pixel top and bottom insets are why setComponents adds 10 to the
		// height.
		this.contentPanel.setBorder(new EmptyBorder(5, this.editor.getView().getPreferredSize().width, 5, 5));
	}
	
	JPanel contentPanel;
	DiffEditor editor;
	private static String[] strings;
	
	// XOR-decodes the layout constraint strings
	static
	{
		String[] strArr = new String[2];
		char[] cArr;
		int length;
		char ch;
		int i = 0;
		cArr = "".toCharArray();
		length = cArr.length;
		i = 0;
		while (i < length) {
			ch = cArr[i];
			switch (i % 5) {
			default:
				ch = (char) ('p' ^ ch);
				break;
			case 1:
				ch = (char) ('r' ^ ch);
				break;
			case 2:
				ch = (char) ('x' ^ ch);
				break;
			case 3:
				ch = (char) ('\032' ^ ch);
				break;
			case 4:
				ch = (char) ('H' ^ ch);
			}
			cArr[i] = ch;
			i++;
		}
		strArr[0] = new String(cArr).intern();
		cArr = "".toCharArray();
		length = cArr.length;
		i = 0;
		while (i < length) {
			ch = cArr[i];
			switch (i % 5) {
			default:
				ch = (char) ('p' ^ ch);
				break;
			case 1:
				ch = (char) ('r' ^ ch);
				break;
			case 2:
				ch = (char) ('x' ^ ch);
				break;
			case 3:
				ch = (char) ('\032' ^ ch);
				break;
			case 4:
				ch = (char) ('H' ^ ch);
			}
			cArr[i] = ch;
			i++;
		}
		strArr[1] = new String(cArr).intern();
		strings = strArr;
	}
}
