/*
 * Listens on one option's combo and copies its selected item into that option of the item on each
 * action event.
 */
package com.alvino.chart.reports.wizard;

import com.alvino.chart.ChartItem;
import com.alvino.chart.OptionComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Writes the value chosen in an option's combo back to the item. */
class OptionChangeListener implements ActionListener {
    private final ChartItem item;
    private final String option;
    private final OptionComboBox combo;

    OptionChangeListener(ChartItemPanel panel, ChartItem item, String option, OptionComboBox combo) {
        this.item = item;
        this.option = option;
        this.combo = combo;
    }

    public void actionPerformed(ActionEvent e) {
        // A null selection is stored as a null value.
        item.setOptionValue(option, combo.getSelectedItem());
    }
}
