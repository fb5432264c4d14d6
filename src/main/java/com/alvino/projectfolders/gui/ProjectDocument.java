/*
 * Splits a project document into the project explorer tree and a two-column table of the children
 * of a chosen tree node. handleNodeEvent refills the shared rows list with one NodeState per
 * child, and the table model reads and writes those rows directly. An explorer listener and a
 * resize listener are registered with this document, and updateLayout keeps the tree at a third of
 * the width.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The document of a project: its folder tree, and the children of the chosen tree node as a checkable list.
 */
public class ProjectDocument extends ProjectPanelDocument
{
    private final CustomProjectExplorer explorer = new CustomProjectExplorer();
    private final List<NodeState> rows = new ArrayList<NodeState>();
    private final NodeTableModel model = new NodeTableModel();
    private final JSplitPane splitPane;

    public ProjectDocument()
    {
        setLayout(new BorderLayout());
        JTable table = new JTable(model);
        NodeCellRenderer renderer = new NodeCellRenderer();
        renderer.setExplorer(explorer);
        table.getColumnModel().getColumn(1).setCellRenderer(renderer);
        // Column 0 is the narrow checkbox column.
        table.getColumnModel().getColumn(0).setMaxWidth(30);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, explorer, new JScrollPane(table));
        add(splitPane);
        explorer.addExplorerListener(new ExplorerEventHandler(this));
        addComponentListener(new ComponentResizeListener(this));
    }

    public void loadObject(StudioNode node, int formType)
    {
        super.loadObject(node, formType);
        // The explorer shows the node after the base class has loaded it.
        explorer.showNode(node, true);
    }

    /** The tree takes a third of the width. */
    void updateLayout()
    {
        // For a width of 900 the divider goes to 300; with no width yet it goes to 0.
        splitPane.setDividerLocation(getWidth() / 3);
    }

    /** Lists the children of the tree node's node. */
    void handleNodeEvent(StudioExplorer source, DefaultMutableTreeNode treeNode)
    {
        // Old rows are dropped first, so a null tree node or a user object that is not a
        // StudioNode leaves an empty table.
        rows.clear();
        Object object = treeNode == null ? null : treeNode.getUserObject();
        StudioNode[] children = object instanceof StudioNode ? ((StudioNode) object).getChildren(false) : null;
        for (int i = 0; children != null && i < children.length; i++)
        {
            NodeState state = new NodeState();
            state.setNode(children[i]);
            rows.add(state);
        }
        // A full data change is fired because the new rows need not match the old ones in number
        // or content.
        model.fireTableDataChanged();
    }

    List<NodeState> getRows()
    {
        // Returns the live list, not a copy; its contents are replaced on every handleNodeEvent.
        return rows;
    }

    /** Column 0: checked, column 1: the node. */
    private class NodeTableModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            return 2;
        }

        public Class getColumnClass(int column)
        {
            // Boolean for column 0 makes JTable draw and edit that column as a checkbox.
            return column == 0 ? Boolean.class : Object.class;
        }

        public boolean isCellEditable(int row, int column)
        {
            // Only the checkbox is editable, and setValueAt treats every value as column 0's
            // Boolean.
            return column == 0;
        }

        public Object getValueAt(int row, int column)
        {
            return column == 0 ? rows.get(row).getSelected() : rows.get(row).getNode();
        }

        public void setValueAt(Object value, int row, int column)
        {
            rows.get(row).setSelected((Boolean) value);
        }
    }
}
