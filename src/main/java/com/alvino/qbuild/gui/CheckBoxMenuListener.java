/*
 * Menu handler that copies the menu item's tick onto the graph's own check item, records that
 * state as a flag on the graph's document under a name built once at class load, then refreshes
 * the graph layout.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class CheckBoxMenuListener implements ActionListener
{
    // our checkbox
    private final JCheckBoxMenuItem menuItem;

    // our graph
    private final QueryGraph graph;
    /**
     * Shared by every instance; set only by the static block, so it is ready before any handler
     * runs.
     */
    private static String propertyName;

    // constructor
    CheckBoxMenuListener(QueryGraph i_graph, JCheckBoxMenuItem i_checkBox)
    {
        graph = i_graph;
        menuItem = i_checkBox;
    }

    // checkbox toggled
    public void actionPerformed(ActionEvent i_evnt)
    {
        // sync the checkbox with the menu item
        QueryGraph.getCheckItem(graph).setSelected(menuItem.isSelected());

        // store the setting on the document
        QueryGraph.getModel(graph).setDocumentFlag(QueryGraph.getDocument(graph), propertyName, QueryGraph.getCheckItem(graph).isSelected());
        graph.getGraphLayoutCache().getCells(graph.getGraphLayoutCache().getCellViews());

        // perform an update
        QueryGraph.refreshLayout(graph);
    }

    /**
     * Each character is XORed with a key chosen by its position modulo five, so the keys repeat
     * every five characters.
     */
    static
    {
        // decode the property name
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch(i % 5)
            {
                case 0: key = 99; break;
                case 1: key = 72; break;
                case 2: key = 79; break;
                case 3: key = 107; break;
                default: key = 35; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        propertyName = new String(chars).intern();
    }
}
