/*
 * Table model of a folder's sizes: column 0 names the row, column 1 holds the folder's own counts,
 * and column 2 stays empty until calculate walks all sub-folders and fires a data change.
 */
package com.alvino.projectfolders.gui;

import com.alvino.projectfolders.api.Folder;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * The sizes of a folder: its sub-folders, entries and records, in the folder itself and, once calculated,
 * with all its sub-folders.
 */
public class CostModel extends AbstractTableModel
{
    private static final String[] ROWS = { "Folders", "Entries", "Records" };

    private final Folder folder;
    private final int[] own;
    private int[] total;

    public CostModel(Folder folder)
    {
        this.folder = folder;
        // The own counts are taken once here, so later changes to the folder do not show in column
        // 1.
        own = new int[] { folder.getSubFolders().size(), count(folder.getEntries()), count(folder.getRecords()) };
    }

    private static int count(Iterable items)
    {
        int n = 0;
        // Counts by stepping the iterator; an empty iterable gives 0.
        for (Iterator it = items.iterator(); it.hasNext(); it.next())
            n++;
        return n;
    }

    /** Counts through all sub-folders. */
    public void calculate()
    {
        total = new int[3];
        add(folder, total);
        fireTableDataChanged();
    }

    /**
     * Sub-folders are counted as they are visited and the folder itself is not: a folder with two
     * sub-folders that each hold one gives 4 folders, while entries and records include the
     * folder's own.
     */
    private static void add(Folder folder, int[] sums)
    {
        sums[1] += count(folder.getEntries());
        sums[2] += count(folder.getRecords());
        for (Object sub : folder.getSubFolders())
        {
            sums[0]++;
            add((Folder) sub, sums);
        }
    }

    public int getRowCount()
    {
        return ROWS.length;
    }

    public int getColumnCount()
    {
        return 3;
    }

    public Object getValueAt(int row, int column)
    {
        if (column == 0)
            return ROWS[row];
        if (column == 1)
            return Integer.valueOf(own[row]);
        // Column 2 is null until calculate has run.
        return total == null ? null : Integer.valueOf(total[row]);
    }
}
