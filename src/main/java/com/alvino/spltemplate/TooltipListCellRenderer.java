package com.alvino.spltemplate;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class TooltipListCellRenderer extends JLabel implements ListCellRenderer {
	private final ObjectBrowserPanel owner;
	public TooltipListCellRenderer(ObjectBrowserPanel obp){
		super();
		owner = obp;
		setOpaque(true);
	}
	/**
	 * Provides the method making the central decisions about the tooltip
	 * requested for each component
	 * 
	 * @param list
	 *            Reference to the <code>JList</code> this renderer is
	 *            building a component for
	 * @param value
	 *            The currently processed value from the list
	 * @param index
	 *            Current index of the processed value
	 * @param selected
	 *            Parameter indicating whether the element (item) is selected by
	 *            the user (true);
	 * 
	 * @param hasFocus
	 *            Parameter indicating whether the cell currently has the focus
	 *            (true)
	 *            <p>
	 *            Following the rules of <code>ListCellRenderer</code> the
	 *            given <code>value</code> is always displayed nativly. If a
	 *            tooltip is available for the current element it is displayed as
	 *            the tooltip of the element.
	 * </p>
	 * 
	 * @see javax.swing.DefaultListCellRenderer
	 * @see javax.swing.JList
	 * @see javax.swing.ListCellRenderer
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus){
		setText(value.toString());
		setBackground(selected ? list.getSelectionBackground() : list.getBackground());
		setForeground(selected ? list.getSelectionForeground() : list.getForeground());
		TextValues curTip = null;
		String tipText = ""; //$NON-NLS-N$
		switch (owner.categorySelector.getSelectedIndex()){
			case 0:
				curTip = (TextValues) ObjectBrowserPanel.firstCategoryTexts.get(value);
				break;
			case 1:
				curTip = (TextValues) ObjectBrowserPanel.secondCategoryTexts.get(value);
				break;
			default:
				curTip = (TextValues) ObjectBrowserPanel.otherCategoryTexts.get(value);
				break;
		}
		if (curTip == null){
			return this;
		}
		tipText = curTip.thirdText;
		if ("".equals(tipText)){ //$NON-NLS-N$
			setToolTipText(""); //$NON-NLS-N$
			return this;
		}
		if (tipText != null){
			setToolTipText(tipText);
		} else {
			setToolTipText(""); //$NON-NLS-N$
		}
		return this;
	}
}
