package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionContainer;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Two grids of database objects: the children of a node in the primary grid,
 * the children of its selected row in the secondary grid, each row with the
 * actions of its object in a popup menu.
 */
class ObjectGridPanel extends JPanel implements ActionHandler
{
    static boolean addDupIfRequired;

    private static TableCellRenderer checkBoxRenderer;
    private static final TableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

    private final StudioNode parent;
    private final ColumnDefinition[] primaryColumns;
    private final ColumnDefinition[] secondaryColumns;
    private final ObjectGrid primaryTable;
    private final ObjectGrid secondaryTable;

    ObjectGridPanel(StudioNode parent, ColumnDefinition[] primaryColumns, ColumnDefinition[] secondaryColumns)
    {
        super(new BorderLayout());
        this.parent = parent;
        this.primaryColumns = primaryColumns;
        this.secondaryColumns = secondaryColumns;
        primaryTable = new PrimaryTableNode(this);
        secondaryTable = new SecondaryTableNode(this);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(primaryTable), new JScrollPane(secondaryTable)));
        refresh();
    }

    static TableCellRenderer getCheckBoxRenderer()
    {
        if (checkBoxRenderer == null)
            checkBoxRenderer = new JTable().getDefaultRenderer(Boolean.class);
        return checkBoxRenderer;
    }

    static TableCellRenderer getDefaultRenderer()
    {
        return defaultRenderer;
    }

    static DateFormat getDateFormat()
    {
        return DateFormat.getDateInstance();
    }

    static ColumnDefinition[] getPrimaryColumns(ObjectGridPanel panel)
    {
        return panel.primaryColumns;
    }

    static ColumnDefinition[] getSecondaryColumns(ObjectGridPanel panel)
    {
        return panel.secondaryColumns;
    }

    /** Reloads the primary grid from the node, the secondary one from the selected row. */
    void refresh()
    {
        primaryTable.setRows(objects(parent.getChildren(true)));
        refreshSecondary();
    }

    private void refreshSecondary()
    {
        DatabaseObject selected = primaryTable.getSelectedObject();
        secondaryTable.setRows(objects(selected == null ? null : selected.getChildren(false)));
    }

    private static List objects(StudioNode[] nodes)
    {
        List rows = new ArrayList();
        for (int i = 0; nodes != null && i < nodes.length; i++)
            if (nodes[i] instanceof DatabaseObject)
                rows.add(nodes[i]);
        return rows;
    }

    void performAction(StudioAction action)
    {
        perform(primaryTable.getSelectedObject(), action);
    }

    void performSecondaryAction(StudioAction action)
    {
        perform(secondaryTable.getSelectedObject(), action);
    }

    private void perform(DatabaseObject object, StudioAction action)
    {
        if (object != null && action != null)
        {
            object.performCustomAction(new CustomActionEvent(this, action.getCode()));
            refresh();
        }
    }

    public void handleAction(StudioAction action)
    {
        performAction(action);
    }

    public void handleMouseReleased(MouseEvent event)
    {
        showPopup(event);
    }

    public void handleMousePressed(MouseEvent event)
    {
        showPopup(event);
    }

    /** A click in the primary grid shows the children of the row clicked. */
    public void handleMouseClicked(MouseEvent event)
    {
        if (event.getSource() == primaryTable)
            refreshSecondary();
    }

    private void showPopup(MouseEvent event)
    {
        if (!event.isPopupTrigger())
            return;
        ObjectGrid table = (ObjectGrid) event.getSource();
        int row = table.rowAtPoint(event.getPoint());
        if (row < 0)
            return;
        table.setRowSelectionInterval(row, row);
        StudioAction[] actions = table.getRow(row).getCustomActions();
        JPopupMenu menu = new JPopupMenu();
        for (int i = 0; actions != null && i < actions.length; i++)
        {
            JMenuItem item = new ActionMenuItem(actions[i]);
            item.addActionListener(table == primaryTable
                    ? new StudioActionListener(this) : new SecondaryActionListener(this));
            menu.add(item);
        }
        menu.show(table, event.getX(), event.getY());
    }

    /** A menu item that carries its action to the listeners. */
    static class ActionMenuItem extends JMenuItem implements StudioActionContainer
    {
        private final StudioAction action;

        ActionMenuItem(StudioAction action)
        {
            super(action.getName(), action.getIcon());
            this.action = action;
        }

        public StudioAction getStudioAction()
        {
            return action;
        }
    }
}
