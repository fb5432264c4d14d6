/*
 * Applies the type chosen in the panel's type combo to the item, then rebuilds the panel.
 */
package com.alvino.chart.reports.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Gives the item the type chosen in the type combo, and reloads the panel for it. */
class TypeComboListener implements ActionListener {
    private final ChartItemPanel panel;

    TypeComboListener(ChartItemPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        Object type = ChartItemPanel.getTypeCombo(panel).getSelectedItem();
        // The early return on no selection, or on the type already set, means reload runs only on
        // a real change, and a reload that selects the current type again starts no second reload.
        if (type == null || type.equals(panel.getItem().getType()))
            return;
        panel.getItem().setType(type);
        ChartItemPanel.reload(panel);
    }
}
