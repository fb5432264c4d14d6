/*
 * Checks that one VersionTableModel feeds both a VersionComboBox and a VersionsPanel. Versions
 * added to the model appear in the combo, and selecting a version notifies listeners only when it
 * is not done silently. Removing the selected table row drops that version from the model and the
 * combo alike.
 */
package com.alvino.tune.sqlversions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;

import org.junit.Test;

public class VersionsTest {
    @Test
    public void versionsAreKeptListedAndChosen() {
        VersionTableModel model = new VersionTableModel();
        // The combo and the panel share the model, so each change below is read back through
        // either view.
        VersionComboBox combo = new VersionComboBox(model);
        VersionsPanel panel = new VersionsPanel(model);
        SqlVersion first = new SqlVersion("select 1", new Timestamp(0));
        SqlVersion second = new SqlVersion("select 2", new Timestamp(0));
        model.addVersion(first);
        model.addVersion(second);
        assertEquals(2, combo.getItemCount());
        assertEquals("select 2", model.getRow(1));
        final SqlVersion[] chosen = new SqlVersion[1];
        // The combo's action events are expected to be VersionEvents that carry the chosen
        // version; the one-element array lets the listener hand it back.
        combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chosen[0] = ((VersionEvent) e).getVersion();
            }
        });
        // The silent setter changes the selection without firing, so chosen stays null.
        combo.setSelectedItemSilently(second);
        assertEquals(null, chosen[0]);
        combo.setSelectedItem(first);
        assertSame(first, chosen[0]);

        // Row 0 holds first. removeVersion acts on the panel's selected row, which leaves second
        // as the only version.
        panel.table.setRowSelectionInterval(0, 0);
        VersionsPanel.removeVersion(panel);
        assertEquals(1, combo.getItemCount());
        assertSame(second, model.getVersionAt(0));
    }
}
