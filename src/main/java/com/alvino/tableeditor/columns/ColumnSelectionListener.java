/*
 * Listens to the grid's selection and writes the number of selected rows into the
 * ColumnController's count label.
 */
package com.alvino.tableeditor.columns;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows in the filter bar how many of the listed columns are selected.
 */
class ColumnSelectionListener implements ListSelectionListener
{
    private final ColumnPropertiesPanel panel;

    ColumnSelectionListener(ColumnPropertiesPanel panel)
    {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event)
    {
        // Skips the intermediate events of a drag or multi-click, so the label updates once, when
        // the selection settles.
        if (!event.getValueIsAdjusting())
        {
            panel.getController().showCounts(panel.getGrid().getSelectedRowCount());
        }
    }
}
