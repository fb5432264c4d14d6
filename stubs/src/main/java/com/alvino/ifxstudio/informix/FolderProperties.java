// Plain stand-in for the host IDE: the document of a folder node, a grid with one row per child of the folder.
package com.alvino.ifxstudio.informix;

import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.PanelDocument;
import com.alvino.ifxstudio.util.TableSorter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The folder's properties name the grid's columns (COLUMN_NAMES: the child property each column shows),
 * their widths and renderers; column 0 holds the child node itself. A click on a header sorts by that column.
 */
public class FolderProperties extends PanelDocument {
    public static final String COLUMN_NAMES = "columnNames";
    public static final String COLUMN_WIDTHS = "columnWidths";
    public static final String COLUMN_RENDERERS = "columnRenderers";

    private final JTable grid = new JTable();
    private StudioNode[] rows = new StudioNode[0];
    private String[] names = new String[0];

    public FolderProperties() {
        setLayout(new GridBagLayout());
        grid.setModel(new TableSorter(new AbstractTableModel() {
            public int getRowCount() {
                return rows.length;
            }

            public int getColumnCount() {
                return names.length;
            }

            public String getColumnName(int column) {
                return names[column];
            }

            public Object getValueAt(int row, int column) {
                return column == 0 ? rows[row] : rows[row].getProperty(names[column]);
            }
        }));
        grid.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                ((TableSorter) grid.getModel()).sortByColumn(grid.columnAtPoint(e.getPoint()));
            }
        });
        grid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    invokeObjectPropertiesOnClick();
                }
            }
        });
        add(new JScrollPane(grid), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public JTable getGrid() {
        return grid;
    }

    /** Shows the folder's children, with the columns that the folder names. */
    public void loadObject(StudioNode node, int formType) {
        super.loadObject(node, formType);
        String[] columnNames = (String[]) node.getProperty(COLUMN_NAMES);
        names = columnNames == null ? new String[] {""} : columnNames;
        StudioNode[] children = node.getChildren(false);
        rows = children == null ? new StudioNode[0] : children;
        ((TableSorter) grid.getModel()).reload();
        int[] widths = (int[]) node.getProperty(COLUMN_WIDTHS);
        TableCellRenderer[] renderers = (TableCellRenderer[]) node.getProperty(COLUMN_RENDERERS);
        for (int i = 0; i < names.length; i++) {
            if (widths != null && i < widths.length) {
                grid.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            }
            if (renderers != null && i < renderers.length && renderers[i] != null) {
                grid.getColumnModel().getColumn(i).setCellRenderer(renderers[i]);
            }
        }
    }

    /** A double click on a row. */
    protected void invokeObjectPropertiesOnClick() {
    }
}
