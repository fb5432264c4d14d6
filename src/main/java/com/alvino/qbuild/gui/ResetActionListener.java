/*
 * Button handler that resets a pair of table vertices: it refuses with a warning while the graph's
 * document has changes, otherwise it refreshes the rows panel, writes one property onto both
 * vertices with a different value for each, and refreshes the document. The property name, values
 * and warning text come from a string table built once when the class loads.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.qbuild.model.Document;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ResetActionListener implements ActionListener
{
    // needs a lot of constructor values
    private final Panel rowsPanel;
    private final TableVertex firstVertex;
    private final TableVertex secondVertex;
    private final QueryGraph graph;
    /**
     * Indexes used: 1 is the warning text, 3 the property name, 0 the first vertex's value and 2
     * the second's.
     */
    private static String[] messages;

    // constructor
    ResetActionListener(QueryGraph i_graph, Panel i_rowsPanel, TableVertex i_firstVertex, TableVertex i_secondVertex)
    {
        graph = i_graph;
        rowsPanel = i_rowsPanel;
        firstVertex = i_firstVertex;
        secondVertex = i_secondVertex;
    }

    // called when button clicked
    public void actionPerformed(ActionEvent i_evnt)
    {
        Document doc = QueryGraph.getDocument(graph);

        // any changes?
        if(doc.isModified())
        {
            // warn the user and stop
            NarrowOptionPane.showMessageDialog(graph, messages[1], StudioApplication.getTitle(), JOptionPane.WARNING_MESSAGE);
            // Returning here leaves the panel and both vertices exactly as they were.
            return;
        }

        // refresh the rows panel
        rowsPanel.refresh();

        // reset both vertices
        QueryGraph.getModel(graph).setCellProperty(firstVertex, messages[3], messages[0]);
        QueryGraph.getModel(graph).setCellProperty(secondVertex, messages[3], messages[2]);

        // refresh the document
        doc = QueryGraph.getDocument(graph);
        doc.refresh();
    }

    static
    {
        // decode the messages
        String[] encoded = new String[]{"", "", "", ""};
        String[] res = new String[encoded.length];

        for(int j = 0; j < res.length; j++)
        {
            // Each string restarts its key cycle at position zero, so the same five keys repeat in
            // every entry.
            char[] chars = encoded[j].toCharArray();
            int i = 0;
            while (i < chars.length)
            {
                int key;
                switch(i % 5)
                {
                    case 0: key = 30; break;
                    case 1: key = 14; break;
                    case 2: key = 79; break;
                    case 3: key = 32; break;
                    default: key = 53; break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }

            res[j] = new String(chars).intern();
        }

        messages = res;
    }
}
