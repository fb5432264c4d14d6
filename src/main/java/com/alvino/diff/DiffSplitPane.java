/*
 * Shows two texts side by side in read-only editors, each inside a DiffSidePanel with a header
 * panel above it. showDiffLines runs a DiffEngine over both texts, loads its left and right texts
 * and colours line i of both editors from the engine's line i; showDiffMarked instead loads the
 * texts as given and colours lines from a caller-supplied marker list. Both editors share one
 * TokenMarker set through setOptions, and the headers are filled by setTexts or setComponents and
 * emptied by clearPanels.
 */
package com.alvino.diff;

import com.alvino.ifxstudio.util.SplitDividerBevelBorder;
import com.alvino.jedit.SyntaxTextArea;
import com.alvino.jedit.SqlTokenMarker;
import com.alvino.jedit.TokenMarker;
import com.alvino.jedit.EditorModel;
import com.alvino.jedit.LineColors;
import com.alvino.semantic.informix.InformixFlags;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class DiffSplitPane extends JSplitPane
{
  public void setTexts(String text1, String text2)
  {
    setComponents(new JLabel(text1), new JLabel(text2));
  }

  public void setComponents(final JComponent comp1, final JComponent comp2)
  {
    // Adding 10 to the height covers the 5-pixel top and bottom border of the content panel, e.g.
    // a 16-pixel label gives a 26-pixel header.
    getLeftPanel().setPreferredSize(new Dimension(comp1.getPreferredSize().width, comp1.getPreferredSize().height + 10));
    getLeftPanel().add(comp1);
    getRightPanel().setPreferredSize(new Dimension(comp2.getPreferredSize().width, comp2.getPreferredSize().height + 10));
    getRightPanel().add(comp2);
  }

  public void clearPanels()
  {
    // Removes the header components and returns both headers to zero size so they take no space.
    getLeftPanel().removeAll();
    getLeftPanel().setPreferredSize(new Dimension(0, 0));
    getRightPanel().removeAll();
    getRightPanel().setPreferredSize(new Dimension(0, 0));
  }

        private TokenMarker options = null;
	
	SyntaxTextArea leftEditor;
	SyntaxTextArea rightEditor;
	
	public DiffSplitPane()
	{
		DiffSidePanel leftPanel = new DiffSidePanel(this);
		DiffSidePanel rightPanel = new DiffSidePanel(this);
		this.leftEditor = leftPanel.getEditor();
		this.rightEditor = rightPanel.getEditor();
		
		// Both editors are read-only, and each DiffEditor gets the other editor as its peer.
		this.leftEditor.setEditable(false);
		setLeftComponent(leftPanel);
		((DiffEditor)this.leftEditor).peer = this.rightEditor;
		
		this.rightEditor.setEditable(false);
		setRightComponent(rightPanel);
		((DiffEditor)this.rightEditor).peer = this.leftEditor;

                // Runs after both editors exist, since setOptions passes the marker to each of
                // them.
                this.setOptions(new SqlTokenMarker());
		setDividerSize(6);
		
		((BasicSplitPaneUI)getUI()).getDivider().setBorder(new SplitDividerBevelBorder());
		if (InformixFlags.flag != 0) {
			DiffEngine.flag++;
		}
	}
	
	public SyntaxTextArea getLeftEditor()
	{
		return this.leftEditor;
	}
	
	public SyntaxTextArea getRightEditor()
	{
		return this.rightEditor;
	}
	
	public JPanel getLeftPanel()
	{
		return ((DiffSidePanel)getLeftComponent()).getContentPanel();
	}
	
	public JPanel getRightPanel()
	{
		return ((DiffSidePanel)getRightComponent()).getContentPanel();
	}
	
        public TokenMarker getOptions() {
          return this.options;
        }

        public void setOptions(TokenMarker options) {
          this.options = options;
          this.leftEditor.setOptions(this.options);
          this.rightEditor.setOptions(this.options);
        }
        
	private String title = null;
	
	public String getTitle()
	{
		return this.title;
	}
	
	public void showDiff(String string1, String string2)
	{
		showDiffLines(string1, string2, 0);
	}
	
	public void showDiffLines(String string1, String string2, int contextLineCount)
	{
		if (string1 == null) {
			string1 = "";
		}
		if (string2 == null) {
			string2 = "";
		}
		// A DiffEngine runs only when both texts are non-empty; otherwise the texts are shown as
		// given with no new colouring.
		if (string1.length() > 0 && string2.length() > 0)
		{
			DiffEngine diffEngine = new DiffEngine(string1, string2, contextLineCount);
			// The editors stay hidden while text and highlights change and are shown again at the
			// end.
			this.leftEditor.setVisible(false);
			this.rightEditor.setVisible(false);
			this.leftEditor.setText(diffEngine.getLeftText());
			this.rightEditor.setText(diffEngine.getRightText());
			EditorModel editorModel1 = (EditorModel)this.leftEditor.getEditorModel();
			EditorModel editorModel2 = (EditorModel)this.rightEditor.getEditorModel();

			// Engine line i colours line i of both editor models: CHANGED marks both, ADDED only
			// the right and REMOVED only the left; lines with a null entry or a blank marker are
			// left alone.
			for (int i = 0, n = diffEngine.getLines().size(); i < n; i++)
			{
				DiffLine diffLine = diffEngine.getLine(i);
				if (diffLine != null)
				{
					if (diffLine.marker == DiffLine.CHANGED)
					{
						editorModel1.getLine(i).highlight = LineColors.changed;
						editorModel2.getLine(i).highlight = LineColors.changed;
					}
					else if (diffLine.marker == DiffLine.ADDED)
					{
						editorModel2.getLine(i).highlight = LineColors.added;
					}
					else if (diffLine.marker == DiffLine.REMOVED)
					{
						editorModel1.getLine(i).highlight = LineColors.removed;
					}
				}
			}
		}
		else
		{
			this.leftEditor.setText(string1);
			this.rightEditor.setText(string2);
		}
		// Scrolls both editors to the top and puts the caret at the start, whatever the previous
		// view was.
		this.leftEditor.setFirstLine(0);
		this.rightEditor.setFirstLine(0);
		this.leftEditor.setCaretPosition(0);
		this.rightEditor.setCaretPosition(0);

		this.leftEditor.setVisible(true);
		this.rightEditor.setVisible(true);
	}
	
	public void showDiffMarked(String string1, String string2, Vector markers)
	{
		if (string1 == null) {
			string1 = "";
		}
		if (string2 == null) {
			string2 = "";
		}
		if (string1.length() > 0 && string2.length() > 0) {
			this.leftEditor.setVisible(false);
			this.rightEditor.setVisible(false);
			this.leftEditor.setText(string1);
			this.rightEditor.setText(string2);
			EditorModel editorModel1 = (EditorModel)this.leftEditor.getEditorModel();
			EditorModel editorModel2 = (EditorModel)this.rightEditor.getEditorModel();

			for (int i = 0, n = markers.size(); i < n; i++)
			{
				// Each marker is an Integer for line i compared with the char constants, so '+'
				// counts as ADDED; ADDED colours the left line as removed and REMOVED colours the
				// right line as added.
				int marker = ((Integer)markers.elementAt(i)).intValue();
				if (marker == DiffLine.CHANGED) {
					editorModel1.getLine(i).highlight = LineColors.changed;
					editorModel2.getLine(i).highlight = LineColors.changed;
				}
				if (marker == DiffLine.ADDED)
				{
					editorModel1.getLine(i).highlight = LineColors.removed;
				}
				if (marker == DiffLine.REMOVED)
				{
					editorModel2.getLine(i).highlight = LineColors.added;
				}
			}
		}
		else
		{
			this.leftEditor.setText(string1);
			this.rightEditor.setText(string2);
			// clear the highlights of the editor that holds text
			SyntaxTextArea editor = string1.length() == 0 ? this.rightEditor : this.leftEditor;
			EditorModel editorModel = (EditorModel)editor.getEditorModel();
			for (int i = 0, n = editor.getLineCount(); i < n; i++)
			{
				editorModel.getLine(i).highlight = 0;
			}
			// Repaint because the highlight fields were changed directly on the models.
			this.leftEditor.getView().repaint();
			this.rightEditor.getView().repaint();
		}
		
		this.leftEditor.setFirstLine(0);
		this.rightEditor.setFirstLine(0);
		this.leftEditor.setCaretPosition(0);
		this.rightEditor.setCaretPosition(0);
		this.leftEditor.setVisible(true);
		this.rightEditor.setVisible(true);
	}
}
