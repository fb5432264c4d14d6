/*
 * Builds the tuning window for one SQL statement and runs the tuning on a background thread. start
 * records the lookup and progress panel, adds the first version and wraps this panel in a
 * non-modal dialog titled with the SQL. It then calls refresh, which disables the Tune button and
 * starts a TuneContext thread with the shared versions and hints models. Package code reaches the
 * fields through static accessors, and the showError family writes a message both to the status
 * label and to a dialog. The Benchmark button opens a BaseDialog on a new QueryPanel that shares
 * the same versions model.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.qbuild.gui.QueryPanel;
import com.alvino.tune.sqlversions.SqlVersion;
import com.alvino.tune.sqlversions.VersionTableModel;
import com.alvino.tune.sqlversions.VersionsPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/** The tuning window of a statement: its status and progress, its versions (the statement and
    its rewrites, with their costs) and the hints found on it. */
public class BenchmarkPanel extends JPanel {
    JSlider slider = new JSlider();

    private final DatabaseAccessor accessor;
    private final String sql;
    private final VersionTableModel versions = new VersionTableModel();
    private final DefaultListModel hints = new DefaultListModel();
    private final JButton startButton = new JButton("Tune");
    private final JLabel statusField = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    /**
     * The component now in the centre, kept so that initialize can remove it before adding the
     * next one.
     */
    private JComponent results;
    private JDialog dialog;
    private Frame frame;
    private StatementLookup lookup;
    private ProgressPanel progress;

    public BenchmarkPanel(DatabaseAccessor accessor, String sql) {
        super(new BorderLayout(5, 5));
        this.accessor = accessor;
        this.sql = sql;
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.add(statusField, BorderLayout.CENTER);
        top.add(progressBar, BorderLayout.SOUTH);
        top.add(startButton, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        // The Tune button runs the tuning again through RefreshActionListener.
        startButton.addActionListener(new RefreshActionListener(this));
        JButton benchmark = new JButton("Benchmark");
        benchmark.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // frame is read on click, so before start has run it is null and the benchmark
                // dialog has no owner frame.
                new BaseDialog(frame, new QueryPanel(BenchmarkPanel.this.accessor), versions).setVisible(true);
            }
        });
        top.add(benchmark, BorderLayout.WEST);
    }

    /** Shows the window with the statement's first version and starts tuning it. */
    public void start(SqlVersion version, StatementLookup lookup, ProgressPanel progress, QueryManager manager) {
        this.lookup = lookup;
        this.progress = progress;
        // The first version goes into the shared model before any view is built on it.
        versions.addVersion(version);
        Window window = SwingUtilities.getWindowAncestor(manager.getEditor().getComponent());
        // A non-Frame ancestor, or none at all, leaves frame null, so the dialogs below open
        // without an owner frame.
        frame = window instanceof Frame ? (Frame) window : null;
        JPanel view = new JPanel(new BorderLayout());
        view.add(new TuneApplication(versions), BorderLayout.NORTH);
        view.add(new VersionsPanel(versions), BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, view, new JScrollPane(new JList(hints)));
        // The versions view takes 80% of any extra height and the hints list takes the rest.
        split.setResizeWeight(0.8);
        // ModelInitializer is queued on the Swing event queue rather than run here, so it runs
        // after the current event has finished.
        SwingUtilities.invokeLater(new ModelInitializer(this, split));
        // Non-modal, so setVisible returns at once and refresh starts tuning while the window is
        // open.
        dialog = new JDialog(frame, sql, false);
        dialog.getContentPane().add(this, BorderLayout.CENTER);
        dialog.getContentPane().add(progress, BorderLayout.SOUTH);
        dialog.setSize(700, 500);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        refresh();
    }

    /** Tunes the statement again, in the background. */
    public void refresh() {
        // Stays disabled while tuning runs; showFatalError enables it again after a failure.
        startButton.setEnabled(false);
        // Old hints are cleared before the thread starts, so a new run begins with an empty list.
        hints.clear();
        // Each call starts a new thread; TuneContext gets the shared models and the frame to use
        // for its dialogs.
        new Thread(new TuneContext(this, frame, sql, accessor, lookup, progress, versions, hints)).start();
    }

    public void initialize(JComponent component) {
        // Only one result component is shown: the previous one is removed before the new one takes
        // the centre.
        if (results != null)
            remove(results);
        results = component;
        add(component, BorderLayout.CENTER);
        revalidate();
    }

    static Window getDialog(BenchmarkPanel panel) {
        return panel.dialog;
    }

    static AbstractButton getStartButton(BenchmarkPanel panel) {
        return panel.startButton;
    }

    static JLabel getStatusField(BenchmarkPanel panel) {
        return panel.statusField;
    }

    static JProgressBar getProgressBar(BenchmarkPanel panel) {
        return panel.progressBar;
    }

    static VersionTableModel getVersions(BenchmarkPanel panel) {
        return panel.versions;
    }

    /**
     * Without a message, falls back to the fatal-error path, which also enables Tune again.
     */
    static void showError(BenchmarkPanel panel, Frame frame) {
        showFatalError(panel, frame);
    }

    /**
     * The message goes both to the status label and to an error dialog over frame.
     */
    static void showError(BenchmarkPanel panel, String message, Frame frame) {
        panel.statusField.setText(message);
        NarrowOptionPane.showErrorDialog(frame, message);
    }

    static void showError(BenchmarkPanel panel, Exception e) {
        // Uses the exception's toString, e.g. "java.sql.SQLException: no table", and the panel's
        // own frame.
        showError(panel, String.valueOf(e), panel.frame);
    }

    static void showMessage(BenchmarkPanel panel, String message, Frame frame) {
        panel.statusField.setText(message);
        NarrowOptionPane.showMessageDialog(frame, message);
    }

    static void showFatalError(BenchmarkPanel panel, Frame frame) {
        // Enables Tune again so the user can retry, then reports a fixed message.
        panel.startButton.setEnabled(true);
        showError(panel, "The statement could not be tuned.", frame);
    }
}
