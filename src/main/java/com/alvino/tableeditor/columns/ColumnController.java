/*
 * Builds a row of three text fields and a count label for the column grid. Pressing Enter in any
 * field builds a ColumnFilter from all three texts, applies it to the ColumnFolder and reloads the
 * ColumnPropertiesPanel from that folder. setPanel and setFolder must both be called before any
 * filter, refresh or open action, since those methods use both fields without null checks. The
 * label shows selected rows against the folder's filtered count.
 */
package com.alvino.tableeditor.columns;

import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The filter bar above the grid of a <code>ColumnPropertiesPanel</code>: the
 * column name, table name and type to look for, and the count of selected
 * and listed columns.
 */
public class ColumnController extends JPanel
{
    final JTextField nameField = new JTextField(10);
    final JTextField tableField = new JTextField(10);
    final JTextField typeField = new JTextField(10);
    final JLabel countLabel = new JLabel();
    private ColumnPropertiesPanel panel;
    private ColumnFolder folder;

    public ColumnController()
    {
        super(new FlowLayout(FlowLayout.LEFT));
        // One listener is shared by all three fields; a JTextField fires it when Enter is pressed.
        ActionListener filterListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                applyFilter();
            }
        };
        JTextField[] fields = {nameField, tableField, typeField};
        for (int i = 0; i < fields.length; i++)
        {
            fields[i].addActionListener(filterListener);
            add(fields[i]);
        }
        add(countLabel);
    }

    public void setPanel(ColumnPropertiesPanel panel)
    {
        this.panel = panel;
    }

    public void setFolder(ColumnFolder folder)
    {
        this.folder = folder;
    }

    /** Lists the columns that match the fields. */
    void applyFilter()
    {
        // The criteria are rebuilt from all three fields on each Enter, so the filter always
        // reflects the current text of every field.
        ColumnFilter criteria = new ColumnFilter();
        criteria.setName(nameField.getText());
        criteria.setTable(tableField.getText());
        criteria.setType(typeField.getText());
        folder.applyFilter(criteria);
        panel.loadObject(folder, 0);
        // Shows zero selected after the reload; ColumnSelectionListener updates the count once
        // rows are selected.
        showCounts(0);
    }

    /** Loads the columns of the database again and lists those that match. */
    public void refreshColumns()
    {
        // Passing true asks the folder to read its children again; the returned array is not used
        // because the grid reloads from the folder itself.
        folder.getChildren(true);
        panel.loadObject(folder, 0);
        showCounts(0);
    }

    /** Opens the table of the selected column. */
    public void invokeObjectProperties()
    {
        Object node = panel.getGrid().getValueAt(panel.getGrid().getSelectedRow(), 0);
        // Column 0 of the selected row holds the node; any value that is not a ColumnNode is
        // ignored.
        if (node instanceof ColumnNode)
        {
            // Opens the editor on the column's table rather than on the column itself.
            StudioApplication.getCurrentWorkspace().invokeObjectEditor(
                ((ColumnNode)node).getColumn().getTable(), 132);
        }
    }

    void showCounts(int selected)
    {
        // A null folder shows 0 as the total, so the label can be set before setFolder; e.g. 3
        // selected of 40 listed reads "3 / 40".
        countLabel.setText(selected + " / " + (folder == null ? 0 : folder.getFilteredCount()));
    }
}
