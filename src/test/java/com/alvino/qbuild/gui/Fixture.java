/*
 * Shared helpers for the builder tests: database setup on the connection manager's default
 * connection, class seeding for the builder's table models, and lookup of Swing components and
 * windows. accessor() points the URL property at an in-memory H2 database only when none is set,
 * recreates the two QB tables, and opens a workspace if none is current, while drop() removes the
 * tables after a test class. find and click walk component trees depth first. whenShown polls from
 * a background thread until a window of the wanted type shows, then hands it to an Action on the
 * event thread.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.ItemKind;
import com.alvino.qbuild.model.ItemStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** The database of the builder's tests, and helpers to reach the builder's windows. */
public class Fixture {
    /** Customers and their orders in the database of the default profile (an in-memory H2 one). */
    public static DatabaseAccessor accessor() throws Exception {
        // An existing URL property is left alone; the default uses DB_CLOSE_DELAY=-1 so the
        // in-memory H2 database lives on between connections for as long as the JVM runs.
        if (System.getProperty(ConnectionManager.URL_PROPERTY) == null) {
            System.setProperty(ConnectionManager.URL_PROPERTY, "jdbc:h2:mem:qbuild;DB_CLOSE_DELAY=-1");
        }
        DatabaseAccessor accessor = ConnectionManager.connect(null, null).createAccessor();
        // qb_orders goes first because it references qb_customer; the reverse order would fail on
        // the foreign key.
        accessor.executeImmediate("drop table if exists qb_orders");
        accessor.executeImmediate("drop table if exists qb_customer");
        accessor.executeImmediate("create table qb_customer (id int primary key, name varchar(20), city varchar(20))");
        accessor.executeImmediate("create table qb_orders (num int primary key, customer_id int references qb_customer(id), amount int)");
        // A workspace is opened only once per JVM; later calls reuse the current one.
        if (StudioApplication.getCurrentWorkspace() == null) {
            StudioApplication.getApplication().openWorkspace(accessor);
        }
        return accessor;
    }

    /** Takes the tables out of the shared database again. */
    public static void drop() throws Exception {
        // Opens its own accessor and drops in the same order as accessor(), child table first.
        DatabaseAccessor accessor = ConnectionManager.connect(null, null).createAccessor();
        accessor.executeImmediate("drop table if exists qb_orders");
        accessor.executeImmediate("drop table if exists qb_customer");
    }

    /** The class names behind the builder's table models are hidden: tests give the classes their values show. */
    public static void seedClasses(boolean seed) {
        // With false every field becomes null, which makes the condition table fail to construct
        // with NoClassDefFoundError.
        ConditionPanel.cellClass = seed ? Cell.class : null;
        ConditionPanel.kindClass = seed ? ItemKind.class : null;
        ConditionPanel.statusClass = seed ? ItemStatus.class : null;
        // MainFrame and OrderByPanel copy the ConditionPanel values, so these lines must follow
        // the three above.
        MainFrame.cellClass = ConditionPanel.cellClass;
        OrderByPanel.cellClass = ConditionPanel.cellClass;
        OrderByPanel.kindClass = ConditionPanel.kindClass;
    }

    /** The first component of the type (a button: with the text) in the container, else null. */
    public static <T> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            // When a text is given, every component of the type is cast to AbstractButton to
            // compare its text, so a text works only for button types.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            // Depth first: a match inside an earlier child wins over later siblings.
            T inner = c instanceof Container ? find((Container) c, type, text) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    public static void click(Container container, String text) {
        // No matching button yields null and thus a NullPointerException here.
        find(container, AbstractButton.class, text).doClick();
    }

    /** Whether the window shows, once its COMPONENT_SHOWN event is queued: Component.show posts that event under
        the tree lock, and a dialog (JOptionPane's) that handles it after a click would lose the click's answer. */
    public static boolean showing(Window window) {
        synchronized (window.getTreeLock()) {
            return window.isShowing();
        }
    }

    /** Once a window of the type shows, runs the action on it (on the event thread). */
    public static void whenShown(final Class type, final Action action) {
        new Thread() {
            public void run() {
                // At most 200 tries 50 ms apart, about ten seconds, after which the thread ends
                // without running the action.
                for (int i = 0; i < 200; i++) {
                    for (final Window w : Window.getWindows()) {
                        if (type.isInstance(w) && showing(w)) {
                            // The action runs later on the event thread, and polling stops at the
                            // first matching window, so the action runs at most once.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    action.run(w);
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // Interruption ends the polling without running the action.
                        return;
                    }
                }
            }
        }.start();
    }

    public interface Action {
        void run(Window window);
    }
}
