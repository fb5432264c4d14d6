/*
 * Builds the benchmark dialog on top of ConfirmDialog. A bar with a version combo box, an
 * iteration spinner and a run button sits above the query panel, and a results table fills the
 * lower half of a vertical split pane. Choosing a version loads its name into the query panel. The
 * run button is handled by RunBenchmarkListener, whose helpers later read results, idleIcon and
 * running from this dialog. The version model is shared with the tuning window, and
 * TableChangeListener follows its changes.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.ifxstudio.util.SpinEditField;
import com.alvino.qbuild.gui.QueryPanel;
import com.alvino.tune.sqlversions.SqlVersion;
import com.alvino.tune.sqlversions.VersionComboBox;
import com.alvino.tune.sqlversions.VersionTableModel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The benchmark dialog: a version of the statement in a query panel, run N times with the run/stop
    button, and the times of each statement. Also holds a flag left by the build, never set. */
class BaseDialog extends ConfirmDialog {
    static boolean skipChecks;

    boolean running;
    /**
     * A fully transparent 16 by 16 ARGB image, so the button keeps a fixed icon size while it is
     * in the idle state.
     */
    final JLabel idleIcon = new JLabel(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
    final VersionTableModel model;
    final QueryPanel panel;
    /**
     * Columns are statement number, min, max, average and total time, then row count;
     * BenchmarkResultUpdater fills in one row per statement.
     */
    final DefaultTableModel results = new DefaultTableModel(new Object[] { "#", "min", "max", "avg", "total", "rows" }, 0);
    private final JPanel top = new JPanel(new BorderLayout());
    final JButton run;

    BaseDialog(Frame owner, QueryPanel panel, VersionTableModel model) {
        super(owner, "Benchmark");
        this.panel = panel;
        this.model = model;
        run = new JButton(idleIcon.getIcon());
        SpinEditField iterations = new SpinEditField();
        iterations.setMinimumValue(1L);
        run.addActionListener(new RunBenchmarkListener(this, panel, run, iterations));
        VersionComboBox versions = new VersionComboBox(model);
        versions.addActionListener(new VersionSelectionListener(this));
        // Runs the combo box's model-change handler once before its selected item is read on the
        // next line, so the first version is applied during construction.
        versions.tableChanged(null);
        // A null selection leaves the query panel's text as it is.
        applyVersion(this, panel, (SqlVersion) versions.getSelectedItem());
        model.addTableModelListener(new TableChangeListener(this));
        JPanel bar = new JPanel();
        bar.add(versions);
        bar.add(iterations);
        bar.add(run);
        top.add(bar, BorderLayout.NORTH);
        // The query panel fills the centre of the top pane, below the bar.
        attachPanel(panel);
        getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, new JScrollPane(new JTable(results))));
        setSize(700, 500);
    }

    /** True if the editor holds a statement; otherwise says so. */
    static boolean checkEditor(TextEditor editor, String message) {
        // Whitespace-only text counts as empty: e.g. "  \n" fails the check, and the message is
        // shown without blocking over the editor's component.
        if (editor.getText().trim().length() > 0)
            return true;
        NarrowOptionPane.showErrorDialogAsync(editor.getComponent(), message);
        return false;
    }

    /**
     * The message shown for an empty editor; a subclass may return another one.
     */
    String getTextToCheck() {
        return "There is no statement to run.";
    }

    /**
     * True while running is set or after the dialog was cancelled; showing the dialog again clears
     * only cancelled.
     */
    boolean isCancelled() {
        return running || cancelled;
    }

    static QueryPanel getController(BaseDialog dialog) {
        return dialog.panel;
    }

    /**
     * Loads the version's name into the panel with setValue; a null version changes nothing.
     */
    static void applyVersion(BaseDialog dialog, QueryPanel panel, SqlVersion version) {
        if (version != null)
            panel.setValue(version.getName());
    }

    /**
     * Passes the code to the query panel's QueryManager, so the dialog's actions run in the
     * embedded editor.
     */
    void performAction(int code) {
        panel.getQueryManager().performAction(code);
    }

    void refresh() {
        // Clears every result row; the column headers stay.
        results.setRowCount(0);
    }

    /**
     * revalidate makes the top pane lay out again, since the panel may be added after it has
     * already been laid out.
     */
    void attachPanel(QueryPanel panel) {
        top.add(panel, BorderLayout.CENTER);
        top.revalidate();
    }
}
