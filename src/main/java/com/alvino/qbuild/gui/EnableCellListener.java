package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jgraph.graph.GraphCell;

class EnableCellListener implements ActionListener
{
    // our cell and owner
    private final GraphCell cell;
    private final QueryGraph graph;

    // constructor
    EnableCellListener(QueryGraph i_graph, GraphCell i_cell)
    {
        graph = i_graph;
        cell = i_cell;
    }

    // called when menu option clicked
    public void actionPerformed(ActionEvent i_evnt)
    {
        // enable the graphcell
        ((TableVertex) cell).setEnabled(true);

        // refresh the document
        QueryGraph.getDocument(graph).refresh();
    }
}
