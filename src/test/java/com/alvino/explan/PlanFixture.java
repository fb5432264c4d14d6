/*
 * Builds, for each test, a query manager over a named in-memory database whose login profile
 * points at a fresh temporary directory, where the plan file is kept. Tests fill that file with
 * write, either appending or starting anew, show the manager in a frame with show, and measure the
 * laid-out split with leftWidth. OLD_PLAN and NEW_PLAN are sample plan outputs: one query with a
 * single scan, and one joining two tables through an index path with a subquery.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.informix.InformixSession;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.DriverManager;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

/** A query manager on an H2 database whose profile names a directory for the plan output. */
public class PlanFixture {
    /**
     * One statement with cost 2, ten rows and a single scan; tests write it before a capture, so
     * it must not appear among the loaded plans.
     */
    public static final String OLD_PLAN = "QUERY: (OPTIMIZATION TIMESTAMP: 12-15-2026 03:00:00)\n------\n"
            + "select * from orders\n\nEstimated Cost: 2\nEstimated # of Rows Returned: 10\n\n"
            + "  1) informix.orders: SEQUENTIAL SCAN\n\n";
    /**
     * A two-table join with cost 9, 23 rows, a temporary file for its ordering, an index path and
     * a subquery of cost 1; the tests expect these values in the parsed tree and in the toolbar
     * fields.
     */
    public static final String NEW_PLAN = "QUERY: (OPTIMIZATION TIMESTAMP: 12-15-2026 03:20:11)\n------\n"
            + "select c.fname, o.order_num from customer c, orders o\nwhere c.customer_num = o.customer_num order by 1\n\n"
            + "Estimated Cost: 9\nEstimated # of Rows Returned: 23\nTemporary Files Required For: Order By\n\n"
            + "  1) informix.o: SEQUENTIAL SCAN\n\n  2) informix.c: INDEX PATH\n\n"
            + "    (1) Index Name: informix.100_1\n        Index Keys: customer_num   (Serial, fragments: ALL)\n"
            + "NESTED LOOP JOIN\n\nSubquery:\n---------\nEstimated Cost: 1\nEstimated # of Rows Returned: 1\n\n"
            + "  1) informix.items: INDEX PATH\n\n";

    public final File dir;
    public final DatabaseAccessor accessor;
    public final QueryManager queryManager;

    public PlanFixture(String name) throws Exception {
        // createTempFile reserves a unique name; deleting that file and making a directory under
        // the same name gives each fixture its own empty directory.
        dir = File.createTempFile("plan", "");
        dir.delete();
        dir.mkdirs();
        // The name selects the in-memory database, so fixtures with different names share no
        // tables.
        LoginProfile profile = new LoginProfile(name, "jdbc:h2:mem:" + name, "sa", "");
        // the location key of ConnectionLoginPanel is a hidden string: "" in this build
        profile.setParameterValue("", dir.getPath() + File.separator);
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so
        // later connections in the test see the same tables.
        accessor = new InformixSession(profile, DriverManager.getConnection("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "sa", ""))
                .createAccessor();
        queryManager = new QueryManager(accessor, ConfigurationManager.createTextEditor(""));
    }

    public File planFile() {
        return new File(dir, PlanResultPanel.PLAN_FILE);
    }

    /** Writes to the plan file as the server does, appending or anew. */
    public void write(String text, boolean append) throws IOException {
        // With append true the text goes to the end of the existing file; with false the file is
        // replaced, which is how tests rewrite it from its start.
        FileWriter out = new FileWriter(planFile(), append);
        out.write(text);
        out.close();
    }

    /** Shows the query manager in a window of the given width, laid out; the caller disposes of it. */
    public JFrame show(int width) {
        JFrame frame = new JFrame();
        frame.add(queryManager);
        // The height is fixed at 600, and validate lays the frame out at once, so component sizes
        // can be read as soon as this returns.
        frame.setSize(width, 600);
        frame.setVisible(true);
        frame.validate();
        return frame;
    }

    /** The width of the left side of the first split pane in the container, as laid out. */
    public static int leftWidth(Container container) {
        // A depth-first search in component order: the first JSplitPane found wins and its left
        // component's width is returned, while -1 means no split pane was found in this subtree.
        Component[] all = container.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof JSplitPane) {
                return ((JSplitPane) all[i]).getLeftComponent().getWidth();
            }
            int width = all[i] instanceof Container ? leftWidth((Container) all[i]) : -1;
            if (width >= 0) {
                return width;
            }
        }
        return -1;
    }
}
