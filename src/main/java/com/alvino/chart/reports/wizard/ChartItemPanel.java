/*
 * Edits one ChartItem in a GridBagLayout form: name field and type combo on row 1, size spinner on
 * row 98 and one label/combo pair per item option in between. The constructor builds the fixed
 * widgets, attaches the type listener, then calls loadItem to copy the item's values in and
 * rebuild the option pairs; reload lets package code run loadItem again. Each option combo gets
 * its own OptionChangeListener bound to the item and option name, while saveItem writes back only
 * the name and size.
 */
package com.alvino.chart.reports.wizard;

import com.alvino.chart.ChartContext;
import com.alvino.chart.ChartItem;
import com.alvino.chart.OptionComboBox;
import com.alvino.chart.control.ChartItemTypes;
import com.alvino.ifxstudio.util.GrayOutTextField;
import com.alvino.ifxstudio.util.SpinEditField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChartItemPanel extends JPanel {

	private ChartItem item;
	private ChartContext settings;

	private GrayOutTextField nameField;
	private OptionComboBox typeCombo;
	private JLabel sizeLabel;
	/**
	 * Labels and combos added by the last loadItem, kept so the next call can remove them before
	 * adding fresh ones.
	 */
	private List components = new ArrayList();
	private SpinEditField sizeSpinner;
	/**
	 * First grid row for option pairs; two pairs per row fill rows 10, 11 and so on, between the
	 * name row and the size row.
	 */
	private int rowOffset = 10;
	
	public ChartItemPanel(ChartItem item, ChartContext settings) {
		this.item = item;
		this.settings = settings;
		// buildLayout must run first because bindListeners and loadItem use the widgets it
		// creates.
		buildLayout();
		bindListeners();
		loadItem();
	}
	
	private void bindListeners() {
		typeCombo.addActionListener(new TypeComboListener(this));
	}

	private void loadItem() {
		ChartItem item = getItem();
		nameField.setText(item.getName());
		typeCombo.setSelectedItem(ChartItemTypes.typeOf(item));
		sizeSpinner.setValue(item.getSize());
		sizeLabel.setVisible(item.hasSize());
		sizeSpinner.setVisible(item.hasSize());
		// Removes the previous load's option widgets so repeated calls do not stack them.
		Iterator iterator = components.iterator();
		while (iterator.hasNext()) {
			remove((JComponent)iterator.next());
		}
		components.clear();
		String[] optionNames = item.getOptionNames();
		for (int i = 0; i < optionNames.length; i++) {
			String option = optionNames[i];
			OptionComboBox combo;
			JLabel comboLabel = new JLabel(option + ':');
			combo = new OptionComboBox(settings.getOptionValues(item.getOptionType(option)));
			components.add(comboLabel);
			components.add(combo);
			combo.setSelectedItem(item.getOptionValue(option));
			combo.addActionListener(new OptionChangeListener(this, item, option, combo));
			// Two options per row: option i goes to columns 2*(i%2) and 2*(i%2)+1 of row
			// rowOffset+i/2, e.g. i=3 puts its label in column 2 and its combo in column 3 of row
			// 11.
			add(comboLabel, new GridBagConstraints(2*(i % 2), rowOffset+i/2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			add(combo, new GridBagConstraints(2*(i % 2)+1, rowOffset+i/2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		}
		validate();
	}
	
	public void saveItem() {
		ChartItem item = getItem();
		// The name is stored trimmed; option values are not written here.
		item.setName(nameField.getText().trim());
		item.setSize((int) sizeSpinner.getValue());
	}

	private void buildLayout() {
		setLayout(new GridBagLayout());
		// strings[2] labels the name field, strings[0] the type combo and strings[1] the size
		// spinner.
		add(new JLabel(strings[2]), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		nameField = new GrayOutTextField();
		nameField.setSize(new Dimension(120, 21));
		nameField.setPreferredSize(new Dimension(120, 21));
		add(nameField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(new JLabel(strings[0]), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		typeCombo = new OptionComboBox(ChartItemTypes.types);
		// The type combo, size label and size spinner are created and placed only when
		// ChartFlags.flag is zero.
		if (ChartFlags.flag == 0) {
			if (getItem() != null) {
				typeCombo.setSelectedItem(ChartItemTypes.typeOf(getItem()));
			}
			typeCombo.setSize(new Dimension(160, 21));
			typeCombo.setPreferredSize(new Dimension(160, 21));
			add(typeCombo, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			sizeLabel = new JLabel(strings[1]);
			// Row 98 keeps the size controls below any option rows; GridBagLayout gives empty rows
			// no height, so the gap between row 1 and the option rows does not show.
			add(sizeLabel, new GridBagConstraints(0, 98, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			sizeSpinner = new SpinEditField();
			sizeSpinner.setPreferredSize(new Dimension(60, 21));
			sizeSpinner.setSize(new Dimension(60, 21));
			sizeSpinner.setMinimumValue(0L);
		}
		add(sizeSpinner, new GridBagConstraints(2, 98, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}

	public ChartItem getItem() {
		return item;
	}
	
	public void setItem(ChartItem item) {
		this.item = item;
	}
	
	private static String[] strings;
	// XOR-decodes the label strings
	static {
		String[] strArr = new String[3];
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
				ch = (char) (20 ^ ch);
				break;
			case 1:
				ch = (char) (6 ^ ch);
				break;
			case 2:
				ch = (char) (113 ^ ch);
				break;
			case 3:
				ch = (char) (16 ^ ch);
				break;
			case 4:
				ch = (char) (29 ^ ch);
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
				ch = (char) (20 ^ ch);
				break;
			case 1:
				ch = (char) (6 ^ ch);
				break;
			case 2:
				ch = (char) (113 ^ ch);
				break;
			case 3:
				ch = (char) (16 ^ ch);
				break;
			case 4:
				ch = (char) (29 ^ ch);
			}
			cArr[i] = ch;
			i++;
		}
		strArr[1] = new String(cArr).intern();
		cArr = "".toCharArray();
		length = cArr.length;
		i = 0;
		while (i < length) {
			ch = cArr[i];
			switch (i % 5) {
			default:
				ch = (char) (20 ^ ch);
				break;
			case 1:
				ch = (char) (6 ^ ch);
				break;
			case 2:
				ch = (char) (113 ^ ch);
				break;
			case 3:
				ch = (char) (16 ^ ch);
				break;
			case 4:
				ch = (char) (29 ^ ch);
			}
			cArr[i] = ch;
			i++;
		}
		strArr[2] = new String(cArr).intern();
		strings = strArr;

	}
	

	/**
	 * Gives package code, such as the listeners handed this panel, the private type combo.
	 */
	static OptionComboBox getTypeCombo(ChartItemPanel panel) {
		return panel.typeCombo;
	}
	
	static void reload(ChartItemPanel panel) {
		panel.loadItem();
	}
	
}
