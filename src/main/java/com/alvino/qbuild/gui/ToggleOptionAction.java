/*
 * Stores the state of the graph's option checkbox as a property of the currently selected cell,
 * then re-fetches the layout cache's cells and refreshes the view. The property key is one static
 * string built once when the class loads.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleOptionAction implements ActionListener
{

    private final QueryGraph graph;
    /**
     * Set only by the static initializer, so every instance writes under the same key.
     */
    private static String propertyKey;

    // XOR-decodes the key string in place
    static
    {
        char ac[] = "".toCharArray();
        int length = ac.length;
        int i = 0;
        int limit = length;
        char ac1[] = ac;
        boolean checked = length != 1;
        // Alternates two phases: XOR the character at position i with a key picked by i modulo 5
        // (17, 42, 63, 77, 90, so position 6 uses 42), then, once i reaches the length, intern the
        // result. A one-character array skips the first check and XORs first; an empty one is
        // interned at once.
        while(true)
        {
            if(!checked)
            {
                char ac2[] = ac1;
                int index = i;
                while(true)
                {
                    char c2 = ac2[index];
                    int key;
                    switch(i % 5)
                    {
                    case 0:
                        key = 17;
                        break;

                    case 1:
                        key = 42;
                        break;

                    case 2:
                        key = 63;
                        break;

                    case 3:
                        key = 77;
                        break;

                    default:
                        key = 90;
                        break;
                    }
                    ac2[index] = (char)(c2 ^ key);
                    i++;
                    if(limit != 0)
                        break;
                    ac2 = ac1;
                    index = limit;
                }
                checked = true;
                continue;
            }
            if(limit <= i)
            {
                propertyKey = (new String(ac1)).intern();
                break;
            }
            checked = false;
        }
    }

    ToggleOptionAction(QueryGraph graph)
    {
        this.graph = graph;
    }

    public void actionPerformed(ActionEvent e)
    {
        QueryGraph.getGraphModel(graph).setProperty(QueryGraph.getSelectedCell(graph), propertyKey, QueryGraph.getOptionBox(graph).isSelected());
        graph.getGraphLayoutCache().getCells(graph.getGraphLayoutCache().getCellViews());
        QueryGraph.refreshView(graph);
    }
}
