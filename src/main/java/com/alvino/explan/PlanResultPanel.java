/*
 * Captures and shows explain plans. beginCapture stores the plan file's length as a query manager
 * property before a batch runs, load reads the bytes added since then, and show parses them into
 * plan trees and refreshes the explorer, the text tab and the toolbar. parse splits the output
 * into QUERY blocks, and parseSteps builds each block's tree from numbered steps, join lines, key
 * and value lines and nested subqueries. bind must run before beginCapture, load or reload, and it
 * also makes this panel's runner the target of the editor's Next action.
 */
package com.alvino.explan;

import com.alvino.explan.gui.ExplorerPanel;
import com.alvino.explan.lang.PlanItem;
import com.alvino.explan.lang.PlanNode;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.toolbar.ExplainToolBar;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The plan tab of an SQL editor. The server writes the plans of the statements
 * that run with explain on to the file sqexplain.out, in the directory that the
 * login profile names; the panel reads what was written since the capture began,
 * parses it into PlanNode trees and shows them in the explorer, as text, and
 * with the plan toolbar.
 */
public class PlanResultPanel extends JPanel {
    static final String PLAN_FILE = "sqexplain.out";
    /**
     * A trimmed line that begins with digits, a closing parenthesis and whitespace, such as "1) t:
     * x", starts an access step.
     */
    private static final Pattern STEP = Pattern.compile("^\\d+\\)\\s.*");

    private QueryManager queryManager;
    final ExplainToolBar toolBar = new ExplainToolBar();
    /**
     * The runner is shared with the explorer, the toolbar and the editor's action processor.
     */
    private final PlanRunner runner = new PlanRunner(this);
    final ExplorerPanel explorer = new ExplorerPanel(runner);
    private final JTabbedPane views = new JTabbedPane(JTabbedPane.BOTTOM);
    /**
     * The roots of the last parsed output, one for each non-UNION QUERY block; empty until the
     * first show.
     */
    PlanItem[] plans = new PlanItem[0];
    /**
     * The byte offset where the last show began reading, used by reload(false).
     */
    private long lastStart;
    /**
     * -1 when no plan is shown.
     */
    private int current = -1;

    public PlanResultPanel() {
        super(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        views.addTab("Plan", explorer);
        views.addTab("Text", new TextViewPanel(""));
        add(views);
    }

    public PlanResultPanel(QueryManager qm) {
        this();
        bind(qm);
    }

    public void bind(QueryManager qm) {
        queryManager = qm;
        toolBar.bind(qm, runner);
        // Points the query manager's shared processor at this panel's runner, so the panel bound
        // last receives Next.
        PlanActionProcessor.of(qm).runner = runner;
    }

    /** Notes, for the query manager, where the plan file ends before the batch runs. */
    public void beginCapture() {
        File file = planFile(queryManager);
        // Stored under this class as key; a missing file stores 0, so everything written to it
        // later counts as new. For example, a 4096-byte file stores 4096.
        queryManager.setProperty(PlanResultPanel.class,
                Long.valueOf(file != null && file.isFile() ? file.length() : 0));
    }

    /**
     * Shows the plans written since the capture began; with no capture the panel
     * keeps what it shows. PlanStopException: the plan file cannot be found;
     * PlanAbortException: the file was begun anew, so it is to be read from its start.
     */
    public void load() throws PlanAbortException, PlanStopException, IOException {
        Long start = (Long) queryManager.getProperty(PlanResultPanel.class);
        if (start == null) {
            return;
        }
        // Cleared before reading, so each capture is loaded at most once even when reading fails.
        queryManager.setProperty(PlanResultPanel.class, null);
        File file = planFile(queryManager);
        if (file == null || !file.isFile()) {
            throw new PlanStopException(String.valueOf(file));
        }
        if (file.length() < start.longValue()) {
            // The file is shorter than the mark, so it was begun anew. The mark becomes 0 so the
            // next load reads it from its start, for example with mark 5000 and length 1200.
            queryManager.setProperty(PlanResultPanel.class, Long.valueOf(0));
            throw new PlanAbortException(file.getPath());
        }
        show(file, start.longValue());
    }

    /** Reads the plan file again, from its start or from where the last load began. */
    void reload(boolean whole) {
        File file = planFile(queryManager);
        try {
            if (file == null || !file.isFile()) {
                throw new IOException(String.valueOf(file));
            }
            // Reads from 0 when asked to, or when the file is now shorter than lastStart
            // (lastStart 5000 with length 1200 gives 0).
            show(file, whole || file.length() < lastStart ? 0 : lastStart);
        } catch (IOException ex) {
            // Errors are shown in a message dialog over the current frame instead of being thrown.
            JOptionPane.showMessageDialog(StudioApplication.getCurrentFrame(), ex.getMessage());
        }
    }

    private void show(File file, long start) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        byte[] data;
        try {
            in.seek(start);
            // The byte count is the file length minus the mark, cast to int, so the whole new part
            // is held in memory.
            data = new byte[(int) (in.length() - start)];
            in.readFully(data);
        } finally {
            in.close();
        }
        // Set only after a successful read, so a failed read leaves the previous offset.
        lastStart = start;
        // Decoded with the platform's default charset.
        String text = new String(data);
        plans = parse(text);
        // The text tab at index 1 is replaced with a new panel rather than updated.
        views.setComponentAt(1, new TextViewPanel(text));
        // Each new output is shown from its first statement.
        showStatement(0);
    }

    /** The plan file of the query manager's login profile, or null if the profile names no location. */
    static File planFile(QueryManager qm) {
        String location = ConnectionLoginPanel.locationOf(qm.getAccessor().getSession().getProfile());
        if (location == null || location.length() == 0) {
            return null;
        }
        File file = new File(location);
        // A directory gets the plan file name inside it; any other path, existing or not, is used
        // as the file itself.
        return file.isDirectory() ? new File(file, PLAN_FILE) : file;
    }

    int getCurrentIndex() {
        return current;
    }

    /** Shows the plan of the statement at the index (kept within the plans) and its figures in the toolbar. */
    void showStatement(int index) {
        // Clamped, so index 7 with 3 plans shows 2 and a negative index shows 0. With no plans the
        // clamp gives 0, which the branch below replaces with -1.
        current = Math.max(0, Math.min(index, plans.length - 1));
        if (plans.length == 0) {
            current = -1;
            explorer.display(plans, -1);
            toolBar.showValues("", "", "0/0", "");
            return;
        }
        explorer.display(plans, current);
        PlanItem plan = plans[current];
        // The counter is one-based, so index 2 of 5 shows "3/5".
        toolBar.showValues(valueOf(plan, "Estimated Cost"), valueOf(plan, "Estimated # of Rows Returned"),
                (current + 1) + "/" + plans.length, valueOf(plan, "OPTIMIZATION TIMESTAMP"));
    }

    private static String valueOf(PlanItem plan, String key) {
        Object value = plan.getProperties().get(key);
        // A missing key shows as an empty string.
        return value == null ? "" : value.toString();
    }

    /**
     * Parses explain output: one tree per QUERY block, its root the statement
     * with the block's figures, below it the access steps joined in the order
     * the output names them, then the sort or grouping and the subqueries.
     */
    static PlanItem[] parse(String text) {
        // Splits on LF or CRLF.
        String[] lines = text.split("\r?\n");
        List roots = new ArrayList();
        int i = 0;
        while (i < lines.length) {
            String line = lines[i].trim();
            // Lines before the first header, and lines between blocks, are skipped.
            if (!isQueryHeader(line)) {
                i++;
                continue;
            }
            int end = i + 1;
            // A block runs up to the next header or to the end of the output.
            while (end < lines.length && !isQueryHeader(lines[end].trim())) {
                end++;
            }
            int k = i + 1;
            // Dashed rule lines right after the header are skipped before the SQL.
            while (k < end && lines[k].trim().startsWith("---")) {
                k++;
            }
            StringBuilder sql = new StringBuilder();
            // The SQL is every line up to "Estimated Cost:", each kept untrimmed. With no such
            // line the SQL takes the whole block and no steps are parsed.
            while (k < end && !lines[k].trim().startsWith("Estimated Cost:")) {
                sql.append(sql.length() > 0 ? "\n" : "").append(lines[k]);
                k++;
            }
            String statement = sql.toString().trim();
            // A UNION header with no earlier root is handled as an ordinary block.
            boolean union = line.startsWith("UNION") && !roots.isEmpty();
            // A UNION block gets the previous root as parent and type 8 and is added below that
            // root instead of becoming a root; for example, QUERY, UNION QUERY, QUERY gives two
            // roots.
            PlanNode root = new PlanNode(statement, union ? (PlanItem) roots.get(roots.size() - 1) : null,
                    union ? 8 : statementType(statement));
            int stamp = line.indexOf("OPTIMIZATION TIMESTAMP:");
            if (stamp >= 0) {
                root.getProperties().put("OPTIMIZATION TIMESTAMP",
                        line.substring(stamp + 23).replace(")", "").trim());
            }
            parseSteps(lines, k, end, root);
            if (union) {
                ((PlanItem) roots.get(roots.size() - 1)).addChild(root);
            } else {
                roots.add(root);
            }
            i = end;
        }
        return (PlanItem[]) roots.toArray(new PlanItem[roots.size()]);
    }

    private static boolean isQueryHeader(String line) {
        return line.startsWith("QUERY:") || line.startsWith("UNION QUERY:");
    }

    private static int statementType(String sql) {
        String verb = sql.trim().toUpperCase();
        // The upper-cased start is checked: INSERT gives 9, UPDATE 10, DELETE 11, and anything
        // else 0.
        return verb.startsWith("INSERT") ? 9 : verb.startsWith("UPDATE") ? 10 : verb.startsWith("DELETE") ? 11 : 0;
    }

    private static int joinType(String line) {
        String upper = line.toUpperCase();
        // A nested loop join must start the line, while hash and merge may appear anywhere in it;
        // they are checked in that order, and 0 means the line is not a join.
        return upper.startsWith("NESTED LOOP JOIN") ? 2 : upper.contains("HASH JOIN") ? 4
                : upper.contains("MERGE JOIN") ? 5 : 0;
    }

    private static void parseSteps(String[] lines, int from, int to, PlanNode block) {
        // tree holds the join tree so far, pending the latest step not yet joined, and current the
        // node that key and value lines attach to; current is the block itself until a step or
        // join appears.
        PlanNode tree = null;
        PlanNode pending = null;
        PlanNode current = block;
        String temporary = "";
        List subqueries = new ArrayList();
        for (int k = from; k < to; k++) {
            String line = lines[k].trim();
            if (line.length() == 0 || line.startsWith("---")) {
                continue;
            }
            // Statistics end the steps; the rest of the range is ignored.
            if (line.startsWith("Query statistics:")) {
                break;
            }
            if (line.startsWith("Subquery:")) {
                // A subquery runs to the next Subquery: line, to the statistics or to the end of
                // the range, and is parsed recursively into its own node of type 15 under the
                // block.
                int end = k + 1;
                while (end < to && !lines[end].trim().startsWith("Subquery:")
                        && !lines[end].trim().startsWith("Query statistics:")) {
                    end++;
                }
                PlanNode sub = new PlanNode(line, block, 15);
                parseSteps(lines, k + 1, end, sub);
                subqueries.add(sub);
                // end - 1 so that the loop's increment resumes at end.
                k = end - 1;
                continue;
            }
            if (STEP.matcher(line).matches()) {
                PlanNode step = new PlanNode(line, block, 1);
                // The first step starts the tree; each later step waits as pending, and a pending
                // step that no join took before the next step arrives is added to the block on its
                // own.
                if (tree == null) {
                    tree = step;
                } else {
                    if (pending != null) {
                        block.addChild(pending);
                    }
                    pending = step;
                }
                current = step;
                continue;
            }
            int type = joinType(line);
            // A join line before any step is not treated as a join and falls through to the key
            // and value branch.
            if (type != 0 && tree != null) {
                PlanNode join = new PlanNode(line, block, type);
                // The tree so far becomes the first child and the pending step the second, so
                // joins nest to the left: steps 1, 2 and 3 with two joins give join(join(1, 2),
                // 3).
                join.addChild(tree);
                if (pending != null) {
                    join.addChild(pending);
                }
                tree = join;
                pending = null;
                current = join;
                continue;
            }
            int colon = line.indexOf(':');
            if (colon > 0) {
                // A leading "(n)" is removed from the key; a repeated key has its values joined by
                // a space, so "Filters: a" then "Filters: b" gives "a b".
                String key = line.substring(0, colon).replaceFirst("^\\(\\d+\\)", "").trim();
                String value = line.substring(colon + 1).trim();
                Object old = current.getProperties().get(key);
                current.getProperties().put(key, old == null ? value : old + " " + value);
                // The last such line wins; it decides the Group By and Order By wrapping below.
                if (key.equals("Temporary Files Required For")) {
                    temporary = value;
                }
            }
        }
        // Wrapping happens only when there is at least one step.
        if (tree != null) {
            // Group By wraps first and Order By wraps that, so with both the tree reads Order By
            // above Group By above the joins.
            if (temporary.contains("Group By")) {
                PlanNode group = new PlanNode("Group By", block, 7);
                group.addChild(tree);
                tree = group;
            }
            if (temporary.contains("Order By")) {
                PlanNode sort = new PlanNode("Order By", block, 3);
                sort.addChild(tree);
                tree = sort;
            }
            block.addChild(tree);
        }
        // A trailing step that no join took goes after the tree, so steps 1, 2, a join, then 3
        // leave join(1, 2) and then 3 under the block.
        if (pending != null) {
            block.addChild(pending);
        }
        // Subqueries come after the tree and any pending step, in the order they appeared.
        for (int i = 0; i < subqueries.size(); i++) {
            block.addChild((PlanItem) subqueries.get(i));
        }
    }
}
