/*
 * Shows one statement's SQL versions: a combo at the top lists them, and a read-only text area
 * below shows the SQL text of the selected one. The combo's SqlVersionListener is given this
 * panel. applyVersion is the one step that sets the combo's selection and the text together.
 */
package com.alvino.tune;

import com.alvino.tune.sqlversions.SqlVersion;
import com.alvino.tune.sqlversions.VersionComboBox;
import com.alvino.tune.sqlversions.VersionTableModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The tuning results: a combo of the statement's versions and the SQL text of the chosen one.
    Also holds two flags left by the build, never set. */
public class TuneApplication extends JPanel {
    public static boolean FLAG;
    public static boolean controlFlag;

    private final VersionComboBox versionCombo;
    private final JTextArea text = new JTextArea(8, 60);

    public TuneApplication(VersionTableModel versions) {
        super(new BorderLayout());
        versionCombo = new VersionComboBox(versions);
        versionCombo.addActionListener(new SqlVersionListener(this));
        text.setEditable(false);
        add(versionCombo, BorderLayout.NORTH);
        add(new JScrollPane(text), BorderLayout.CENTER);
        // Called with no event so that the combo takes in the model's rows before the next line
        // reads the first selection.
        versionCombo.tableChanged(null);
        applyVersion(this, versionCombo, (SqlVersion) versionCombo.getSelectedItem());
    }

    static VersionComboBox getVersionCombo(TuneApplication owner) {
        return owner.versionCombo;
    }

    /** Shows the version chosen in the combo. */
    static void applyVersion(TuneApplication owner, VersionComboBox combo, SqlVersion version) {
        combo.setSelectedItemSilently(version);
        // A null version empties the area; otherwise the area shows the name, which holds the
        // version's SQL text.
        owner.text.setText(version == null ? "" : version.getName());
    }
}
