/*
 * Drives the query tuner, the benchmark dialog, the index tuner and index candidates against one
 * database that TuneFixture opens once for the whole class. The two GUI tests start their work
 * from a panel or a button and then poll, through waitFor or a counting loop, until the result
 * shows up. Because they open windows, they are skipped on a machine without a display. The index
 * tuner test wraps the fixture's accessor so that every statement it prepares is recorded. The
 * candidate test builds two candidates by hand to check equality, hashing and redundancy.
 */
package com.alvino.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.ParsedStatement;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.informix.InformixAccessor;
import com.alvino.ifxstudio.informix.InformixSession;
import com.alvino.qbuild.gui.QueryPanel;
import com.alvino.tune.sqlversions.SqlVersion;
import com.alvino.tune.sqlversions.VersionTableModel;

import java.awt.GraphicsEnvironment;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tuning jobs, from where the licence check (Module.checkLicense, which never passes) lets them start. */
public class TuneTest {
    private static TuneFixture db;

    @BeforeClass
    public static void setUp() throws Exception {
        // BeforeClass runs this once before any test, so every test in the class shares one
        // fixture.
        db = new TuneFixture("tune");
    }

    /**
     * Polls the button's enabled state up to 200 times, 50 ms apart, so it waits at most about 10
     * seconds. On timeout it returns quietly, and the assertions that follow fail instead.
     */
    private static void waitFor(JButton button) throws Exception {
        for (int i = 0; i < 200; i++) {
            // A one-element array is used because the anonymous Runnable can only capture an
            // effectively final local, yet it must hand a value back.
            final boolean[] enabled = new boolean[1];
            // invokeAndWait reads the state on the event dispatch thread and blocks until that is
            // done, so the value is set before it is tested.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    enabled[0] = button.isEnabled();
                }
            });
            if (enabled[0])
                return;
            Thread.sleep(50);
        }
    }

    @Test
    public void tuningAQueryGivesItsRewritesAsCostedVersions() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // The DISTINCT inside EXISTS cannot change the result, since EXISTS only asks whether any
        // row exists, and this gives the tuner a rewrite to find.
        String sql = "select c.name from customer c where exists "
                + "(select distinct o.amount from orders o where o.customer_num = c.customer_num)";
        QueryManager qm = new QueryManager(db.accessor, ConfigurationManager.createTextEditor(""));
        BenchmarkPanel panel = new BenchmarkPanel(db.accessor, sql);
        panel.start(new SqlVersion(sql, new Timestamp(0)), new StatementLookup(db.accessor), new ProgressPanel(), qm);
        // The test takes an enabled start button as the sign that the run has finished.
        waitFor((JButton) BenchmarkPanel.getStartButton(panel));
        VersionTableModel versions = BenchmarkPanel.getVersions(panel);
        // Two versions are expected, and row 1 is checked as the rewrite: it must give the same
        // rows as the original, as the fixture reads them, and must lack the DISTINCT.
        assertEquals(2, versions.getRowCount());
        assertEquals(db.rows(sql), db.rows(versions.getRow(1)));
        assertFalse(versions.getRow(1).contains("DISTINCT"));
        // the statement that reads the costs is a hidden string: every cost is the unknown one
        assertEquals(Long.valueOf(Integer.MAX_VALUE), versions.getValueAt(1, 1));
        // Tune again: each version stays listed once
        BenchmarkPanel.getStartButton(panel).doClick();
        waitFor((JButton) BenchmarkPanel.getStartButton(panel));
        assertEquals(2, versions.getRowCount());
        // Disposing the dialog frees its window so that it does not outlive the test.
        BenchmarkPanel.getDialog(panel).dispose();
    }

    @Test
    public void benchmarkRunsEachStatementAndCountsItsRows() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        QueryPanel queries = new QueryPanel(db.accessor);
        queries.setValue("select * from customer; select * from orders where amount > 5");
        // The two statements in one text, split by the semicolon, are expected to come back as two
        // result rows; BaseDialog gets no parent window and an empty version model.
        BaseDialog dialog = new BaseDialog(null, queries, new VersionTableModel());
        // doClick starts the run the way a user would. The loop that follows waits up to about 10
        // seconds, 200 times 50 ms, for both rows to appear.
        dialog.run.doClick();
        for (int i = 0; i < 200 && dialog.results.getRowCount() < 2; i++)
            Thread.sleep(50);
        assertEquals(2, dialog.results.getRowCount());
        // Column 5 holds each statement's row count, as an Integer: 3 for all of customer and 2
        // for orders over 5, counts that follow from the data the fixture holds.
        assertEquals(Integer.valueOf(3), dialog.results.getValueAt(0, 5));
        assertEquals(Integer.valueOf(2), dialog.results.getValueAt(1, 5));
        dialog.dispose();
    }

    @Test
    public void indexTunerFindsNoCandidateWhileItsProbeSqlIsHidden() throws Exception {
        // Collects, in order, every SQL text prepared through the recording accessor. It is a raw
        // list, so contains compares by String.equals.
        final List probes = new ArrayList();
        // An InformixAccessor on the fixture's own session and database, so the probes run against
        // the same data; prepare records the text and then prepares it as usual.
        DatabaseAccessor recording = new InformixAccessor((InformixSession) db.accessor.getSession(), db.accessor.getDatabase()) {
            public ParsedStatement prepare(String sql) throws SQLException {
                probes.add(sql);
                return super.prepare(sql);
            }
        };
        IndexCandidate[] found = new IndexTuner(db.accessor).recommend(new String[] { "select * from customer where city = 'Rome'" },
                new String[] { db.accessor.getDatabase() }, recording);
        assertEquals(0, found.length);
        // the predicate is probed, through the accessor that recommend is given, with the table alone and with the predicate; the hidden SQL around them makes every cost unknown
        assertTrue(probes.toString(), probes.contains("customer"));
        assertTrue(probes.toString(), probes.contains("customercustomer.city = 'Rome'"));
    }

    @Test
    public void candidatesAreEqualByTableAndColumnsAndRedundantWhenAnIndexHasThem() throws Exception {
        // a is given a table name, a table-qualified column and the table's metadata, which is
        // taken from the atom three levels down in the tree that analyze gives for the select.
        IndexCandidate a = new IndexCandidate(db.accessor);
        a.setTable("customer");
        a.addColumn("customer.name");
        a.setMetadata(((com.alvino.semantic.informix.Atom) db.analyze("select * from customer").childAt(0).childAt(1)
                .childAt(0)).table());
        // b spells the same table and column in upper case, with no table prefix and no metadata.
        IndexCandidate b = new IndexCandidate(db.accessor);
        b.setTable("CUSTOMER");
        b.addColumn("NAME");
        // Equality must ignore case and the table prefix. hashCode must agree with it so that both
        // candidates land in the same bucket of a hash set or map.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Only a carries metadata, and the test expects it to be redundant because an index in
        // that metadata already holds its column.
        assertTrue(a.isRedundant());
    }
}
