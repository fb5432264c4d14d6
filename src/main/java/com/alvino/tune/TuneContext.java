/*
 * Runs one tuning pass, meant for a worker thread. The first statement of the key text is parsed
 * and analysed, the input's cost is looked up, and then five checks run on the tree. A finding
 * with a nonzero priority becomes a hint label. A finding with priority 0 is executed on the tree
 * that getRoot returns, printed back to SQL, costed and kept as an SqlVersion. Model changes, the
 * Start button and every error report are posted with invokeLater. inputCost must be set before
 * check runs kind 0, which prunes against it.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.semantic.SemanticAnalyzerFactory;
import com.alvino.semantic.SemanticNode;
import com.alvino.semantic.informix.CandidateTracker;
import com.alvino.semantic.informix.ColumnIndexChecker;
import com.alvino.semantic.informix.ConnectedGroupCollector;
import com.alvino.semantic.informix.FilterCollector;
import com.alvino.semantic.informix.Fragment;
import com.alvino.semantic.informix.InformixFlags;
import com.alvino.semantic.informix.InformixInternalException;
import com.alvino.semantic.informix.InformixUserException;
import com.alvino.semantic.informix.ReferenceChecker;
import com.alvino.semantic.informix.TermCollector;
import com.alvino.sql.SqlParserException;
import com.alvino.sql.SqlParserRegistry;
import com.alvino.tune.sqlversions.SqlVersion;
import com.alvino.tune.sqlversions.VersionTableModel;

import java.awt.Frame;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

/**
 * The tuning job: parses the statement, builds its semantic tree, runs the checks on it, turns
 * each rewrite into a costed SQL version and each other finding into a hint, then hands the
 * results to the panel. Errors go to the panel through the error tasks.
 */
class TuneContext implements Runnable {
    /**
     * The number of kinds that check knows, 0 to 4. The progress maximum adds one step for the
     * analysis and one for the cost lookup, so a full run makes 5 + 2 = 7 increments.
     */
    private static final int CHECKS = 5;

    private final BenchmarkPanel panel;
    private final Frame frame;
    private final String key;
    private final DatabaseAccessor accessor;
    private final StatementLookup lookup;
    private final ProgressPanel progress;
    private final VersionTableModel versions;
    private final DefaultListModel hints;
    /**
     * The cost of the input statement, set in run before the checks; kind 0 prunes candidates
     * against it.
     */
    private int inputCost;

    TuneContext(BenchmarkPanel panel, Frame frame, String key, DatabaseAccessor accessor, StatementLookup lookup,
            ProgressPanel progress, VersionTableModel versions, DefaultListModel hints) {
        this.panel = panel;
        this.frame = frame;
        this.key = key;
        this.accessor = accessor;
        this.lookup = lookup;
        this.progress = progress;
        this.versions = versions;
        this.hints = hints;
    }

    public void run() {
        try {
            progress.setMaximum(CHECKS + 2);
            SemanticNode root = SemanticAnalyzerFactory.create(null)
                    .analyze(SqlParserRegistry.createParser(null).parseBatch(key)[0], accessor);
            progress.increment();
            SwingUtilities.invokeLater(new ProgressUpdateTask(panel, key));
            inputCost = lookup.lookupByName(key).getCost();
            progress.increment();
            final List found = new ArrayList();
            // A stop ends the loop between checks, never during one. The findings collected so far
            // are still delivered, and Start is enabled again.
            for (int kind = 0; kind < CHECKS && !progress.isStopped(); kind++) {
                List items = check(kind, root.getRoot());
                for (int i = 0; i < items.size(); i++) {
                    Fragment item = (Fragment) items.get(i);
                    // With a nonzero priority the finding is only reported, by its label, in the
                    // hint list.
                    if (item.priority() != 0) {
                        found.add(item.getLabel());
                        continue;
                    }
                    // The rewrite is applied to the tree now held in copy: check runs again on
                    // that tree, and the item at the same index i is executed. This relies on
                    // check giving the same findings in the same order for the same tree.
                    InformixFlags copy = root.getRoot();
                    ((Fragment) check(kind, copy).get(i)).execute();
                    // The rewritten tree is printed back to SQL. That text becomes the version's
                    // name and is costed with the same lookup as the input, so the two costs
                    // compare.
                    String sql = new SemanticTextFormatter().evaluate(copy);
                    SqlVersion version = new SqlVersion(sql, new Timestamp(System.currentTimeMillis()));
                    version.setDuration(lookup.lookupByName(sql).getCost());
                    found.add(version);
                }
                progress.increment();
            }
            // One task delivers everything in the order found: SqlVersions go through addVersion,
            // and the other findings, the labels, go into the hint list.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (int i = 0; i < found.size(); i++) {
                        if (found.get(i) instanceof SqlVersion)
                            addVersion((SqlVersion) found.get(i));
                        else
                            hints.addElement(found.get(i));
                    }
                    BenchmarkPanel.getStartButton(panel).setEnabled(true);
                }
            });
        } catch (SqlParserException e) {
            SwingUtilities.invokeLater(new SqlParserErrorTask(this, e));
        } catch (InformixUserException e) {
            SwingUtilities.invokeLater(new ErrorReportTask(this, e));
        } catch (InformixInternalException e) {
            SwingUtilities.invokeLater(new BetaCheckTask(this, e));
        } catch (SQLException e) {
            SwingUtilities.invokeLater(new SqlErrorTask(this, e));
        } catch (Exception e) {
            // This catch comes last so that the specific catches above match first; each failure
            // kind has its own task.
            SwingUtilities.invokeLater(new ExceptionTask(this, e));
        }
    }

    /** Adds a rewrite as a version; one that an earlier run listed keeps its row and gets the new cost. */
    private void addVersion(SqlVersion version) {
        // A match is exact equality of SQL text, found by a linear scan of all rows. For example,
        // a re-run that yields the same rewrite updates that row's cost and fires a row update
        // instead of adding a duplicate.
        for (int row = 0; row < versions.getRowCount(); row++) {
            if (versions.getRow(row).equals(version.getName())) {
                versions.getVersionAt(row).setDuration(version.getDuration());
                versions.fireVersionChanged(row);
                return;
            }
        }
        versions.addVersion(version);
    }

    /** The findings of one check on a tree; the same tree and check give the same list. */
    private List check(int kind, InformixFlags root) {
        // Terms are collected and finished on every call, before the collector for the given kind
        // visits the tree.
        TermCollector terms = new TermCollector();
        root.accept(terms);
        terms.finish();
        Collection items;
        if (kind == 0) {
            CandidateTracker tracker = new CandidateTracker();
            root.accept(tracker);
            tracker.prune(lookup, inputCost);
            items = tracker.getItems();
        } else if (kind == 1) {
            ReferenceChecker checker = new ReferenceChecker();
            root.accept(checker);
            items = checker.getResults();
        } else if (kind == 2) {
            FilterCollector filters = new FilterCollector();
            root.accept(filters);
            items = filters.getMatches();
        } else if (kind == 3) {
            ConnectedGroupCollector groups = new ConnectedGroupCollector();
            root.accept(groups);
            groups.findGroups();
            items = groups.getInvalidGroups();
        } else {
            ColumnIndexChecker indexes = new ColumnIndexChecker(accessor);
            root.accept(indexes);
            items = indexes.getFixes();
        }
        // Copied into a list so that run can pick a finding by its index.
        return new ArrayList(items);
    }

    /**
     * These are the accessors for the error tasks, which get only this context. getFrame and
     * getParentFrame both give the frame; getKey and getSettingKey both give the statement text.
     */
    static BenchmarkPanel getPanel(TuneContext context) {
        return context.panel;
    }

    static Frame getFrame(TuneContext context) {
        return context.frame;
    }

    static Frame getParentFrame(TuneContext context) {
        return context.frame;
    }

    static String getKey(TuneContext context) {
        return context.key;
    }

    static String getSettingKey(TuneContext context) {
        return context.key;
    }
}
