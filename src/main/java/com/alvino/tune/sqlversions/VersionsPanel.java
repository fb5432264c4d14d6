/*
 * Shows the shared version model in a table and offers Add, Edit and Remove from a popup menu.
 * MouseHandler passes presses and releases to showPopup. showPopup also selects the row under the
 * pointer, so the actions, which read the table's selection, act on that row. Edit changes the
 * SqlVersion in place and fires a row update instead of replacing the row.
 */
package com.alvino.tune.sqlversions;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** A table of a statement's versions, with add, edit and remove in its popup menu. */
public class VersionsPanel extends JPanel {
    private final VersionTableModel model;
    final JTable table;
    private final JPopupMenu popup = new JPopupMenu();

    public VersionsPanel(VersionTableModel model) {
        super(new BorderLayout());
        this.model = model;
        table = new JTable(model);
        table.addMouseListener(new MouseHandler(this));
        add(new JScrollPane(table), BorderLayout.CENTER);
        popup.add(named(new AddVersionAction(this), "Add"));
        popup.add(named(new EditVersionAction(this), "Edit"));
        popup.add(named(new RemoveVersionAction(this), "Remove"));
    }

    private static Action named(Action action, String name) {
        action.putValue(Action.NAME, name);
        return action;
    }

    static void addVersion(VersionsPanel panel) {
        // Cancel gives null and blank text is ignored, so no empty version is ever added.
        String sql = JOptionPane.showInputDialog(panel, "SQL");
        if (sql != null && sql.trim().length() > 0)
            panel.model.addVersion(new SqlVersion(sql, new Timestamp(System.currentTimeMillis())));
    }

    static void editVersion(VersionsPanel panel) {
        int row = panel.table.getSelectedRow();
        // With no row selected, -1, nothing happens.
        if (row < 0)
            return;
        SqlVersion version = panel.model.getVersionAt(row);
        String sql = JOptionPane.showInputDialog(panel, "SQL", version.getName());
        if (sql != null && sql.trim().length() > 0) {
            version.setName(sql);
            version.setTimestamp(new Timestamp(System.currentTimeMillis()));
            // The text has changed, so the old cost no longer holds; -1 shows as an empty cost
            // cell.
            version.setDuration(-1L);
            panel.model.fireVersionChanged(row);
        }
    }

    static void removeVersion(VersionsPanel panel) {
        int row = panel.table.getSelectedRow();
        if (row >= 0)
            panel.model.removeVersion(row);
    }

    /**
     * Both press and release are passed on because which of them is the popup trigger depends on
     * the platform.
     */
    void handlePressed(MouseEvent e) {
        showPopup(e);
    }

    void handleReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        int row = table.rowAtPoint(e.getPoint());
        // A click outside any row keeps the current selection, and the menu still shows.
        if (row >= 0)
            table.setRowSelectionInterval(row, row);
        popup.show(table, e.getX(), e.getY());
    }
}
