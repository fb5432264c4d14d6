/*
 * Checks that the chart item panel edits its item directly. A combo box for the item's colour
 * option, filled from the context's colours list, writes its choice straight into the item. reload
 * followed by saveItem copies the name and size from the item to the panel and back.
 */
package com.alvino.chart.reports.wizard;

import static org.junit.Assert.assertEquals;

import com.alvino.chart.ChartContext;
import com.alvino.chart.ChartItem;
import com.alvino.chart.OptionComboBox;
import com.alvino.chart.control.ChartItemTypes;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ChartItemPanelTest {
    @Test
    public void panelEditsTheItemsNameSizeAndOptions() {
        ChartItem item = new ChartItem("sales", ChartItemTypes.types.get(0), true);
        item.addOption("colour", "colours", "red");
        ChartItemPanel panel = new ChartItemPanel(item,
                new ChartContext(Collections.singletonMap("colours", Arrays.asList(new Object[] { "red", "blue" }))));
        OptionComboBox colours = null;
        // Keeps the last option combo box that is not the type combo, because later matches
        // overwrite earlier ones.
        for (int i = 0; i < panel.getComponentCount(); i++)
            if (panel.getComponent(i) instanceof OptionComboBox && panel.getComponent(i) != ChartItemPanel.getTypeCombo(panel))
                colours = (OptionComboBox) panel.getComponent(i);
        assertEquals("red", colours.getSelectedItem());
        colours.setSelectedItem("blue");
        assertEquals("blue", item.getOptionValue("colour"));
        item.setName("costs");
        item.setSize(3);
        // reload copies the item's current name and size into the panel. The name set afterwards
        // is overwritten by saveItem, which writes the panel's values back, so "costs" returns.
        ChartItemPanel.reload(panel);
        item.setName("other");
        panel.saveItem();
        assertEquals("costs", item.getName());
        assertEquals(3, item.getSize());
    }
}
