/*
 * Runs TableExplorerExtension and its related classes against an H2 database holding one table,
 * ORDERS, and a view, OPEN_ORDERS, over it. The tests cover the child nodes added to tables and
 * views, which nodes match, keeping columns when the connection fails, and the node extensions'
 * document classes. Two tests need a screen and return early when headless: one opens a real
 * workspace and clicks the popup's edit item, the other drives the library's modal dialog from a
 * second thread. Type and action codes are taken as the tests expect them.
 */
package com.alvino.explorer.table;

import static org.junit.Assert.*;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;
import com.alvino.ifxstudio.informix.dbobjects.InformixTable;
import com.alvino.ifxstudio.informix.dbobjects.InformixView;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.Test;

public class TableExplorerTest
{
    DatabaseAccessor accessor;
    InformixTable table;

    @Before
    public void setUp() throws Exception
    {
        // Each test starts from a freshly emptied database with a two-column table and a view
        // selecting all its columns.
        accessor = H2.open("explorer", "create table ORDERS (ID int primary key, NAME varchar(20))",
            "create view OPEN_ORDERS as select * from ORDERS");
        // PUBLIC is H2's default schema, so the object names the table that was just created.
        table = new InformixTable(accessor, "ORDERS", "PUBLIC", 1, 0);
    }

    @Test
    public void tablesGetColumnDetailScoreAndIndexNodesFirst() throws Exception
    {
        // No application is needed to compute children.
        TableExplorerExtension extension = new TableExplorerExtension(null);
        assertTrue(extension.matchNode(table));
        StudioNode host = new InformixTable(accessor, "X", "PUBLIC", 2, 0);
        // The extension's five nodes come first, in a fixed order, and the host's own children
        // follow them.
        StudioNode[] children = extension.overrideChildren(table, new StudioNode[] {host});
        assertEquals(6, children.length);
        assertTrue(children[0] instanceof TableNode);
        assertTrue(children[1] instanceof TableDetailsNode);
        assertTrue(children[2] instanceof ColumnScore);
        assertEquals(1, ((IndexCandidate) children[3]).kind);
        assertEquals(2, ((IndexCandidate) children[4]).kind);
        assertSame(host, children[5]);
        // With no host children the result is just the extension's five nodes.
        assertEquals(5, extension.overrideChildren(table, null).length);

        TableNode columns = (TableNode) children[0];
        assertEquals(121, columns.getType());
        StudioNode[] columnNodes = columns.getChildren(false);
        // Columns appear in table order, and the array is cached for calls without refresh.
        assertEquals("ID", columnNodes[0].getCaption());
        assertEquals("NAME", columnNodes[1].getCaption());
        assertSame(columnNodes, columns.getChildren(false));
        // The first action's code is the one the workspace test looks up in the popup.
        assertEquals(97352, columns.getCustomActions()[0].getCode());
    }

    @Test
    public void viewsGetTheColumnNodeOnly()
    {
        InformixView view = new InformixView(accessor, "OPEN_ORDERS", "PUBLIC", 2, 0);
        TableExplorerExtension extension = new TableExplorerExtension(null);
        assertTrue(extension.matchNode(view));
        // A view gets only the column node, and refreshing it reads the view's two columns from
        // the database.
        StudioNode[] children = extension.overrideChildren(view, new StudioNode[0]);
        assertEquals(1, children.length);
        assertEquals(2, ((TableNode) children[0]).getChildren(true).length);
    }

    @Test
    public void onlyTablesAndViewsOnAConnectionMatch()
    {
        TableExplorerExtension extension = new TableExplorerExtension(null);
        // A table without an accessor, and the extension's own nodes, do not match. Any explorer
        // matches, including null.
        assertFalse(extension.matchNode(new InformixTable(null, "ORDERS", "PUBLIC", 1, 0)));
        assertFalse(extension.matchNode(new TableNode(table)));
        assertFalse(extension.matchNode(new ColumnNode(null, 0)));
        assertTrue(extension.matchExplorer(null));
    }

    @Test
    public void columnsKeptWhenTheDatabaseFails() throws Exception
    {
        TableNode node = new TableNode(table);
        StudioNode[] before = node.getChildren(false);
        // Once the connection is closed a refresh cannot read the columns, so the node returns the
        // same array it loaded before.
        accessor.getConnection().close();
        assertSame(before, node.getChildren(true));
    }

    @Test
    public void startJoinsTheNodesAndTheEditItemOpensTheObjectEditor() throws Exception
    {
        if (java.awt.GraphicsEnvironment.isHeadless())
            return;
        // The extension must be registered before the workspace opens so that its nodes are added
        // when the tree is expanded.
        ExtensionManager.registerExplorerExtension(new TableExplorerExtension(StudioApplication.getApplication()));
        StudioWorkspace workspace = StudioApplication.getApplication().openWorkspace(accessor);
        try
        {
            BasicStudioExplorer explorer = (BasicStudioExplorer) workspace.getActiveExplorer();
            DefaultMutableTreeNode root = explorer.getRootNode();
            // Expanding each root child loads its children, and in each one the extension's column
            // node comes first.
            for (int i = 0; i < root.getChildCount(); i++)
            {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(i);
                explorer.expand(child);
                assertTrue(((DefaultMutableTreeNode) child.getFirstChild()).getUserObject() instanceof TableNode);
            }
            assertEquals(2, root.getChildCount());
            DefaultMutableTreeNode columns = (DefaultMutableTreeNode) root.getFirstChild().getChildAt(0);
            final TableNode node = (TableNode) columns.getUserObject();
            final List<Integer> asked = new ArrayList<Integer>();
            // the workspace asks the node's extensions for the editor's document class
            ExtensionManager.registerNodeExtension((NodeExtension) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {NodeExtension.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getDocumentClass"))
                        asked.add((Integer) args[0]);
                    return method.getName().equals("matchNode") ? Boolean.valueOf(args[0] == node) : null;
                }));
            // Finds the popup item for the node's edit action, whose code is asserted in the first
            // test.
            final JMenuItem edit = ExplorerPopup.item(explorer, columns, 97352);
            assertTrue(edit.isEnabled());
            // Clicking on the event thread makes the workspace ask the matched extensions for the
            // editor's document class exactly once, with 136.
            SwingUtilities.invokeAndWait(edit::doClick);
            assertEquals(Arrays.asList(136), asked);
            assertEquals(0, node.performCustomAction(new CustomActionEvent(node, 97351)));
        }
        finally
        {
            // Closing the workspace frame keeps a failed assertion from leaving a window open.
            workspace.getFrame().dispose();
        }
    }

    @Test
    public void documentClassOfTablesAndViewsIsHidden()
    {
        TableNodeExtension tables = new TableNodeExtension();
        ViewNodeExtension views = new ViewNodeExtension();
        // Tables match type 101 only, while views match 101 and 122 but not 1.
        assertTrue(tables.matchNode(node(101)));
        assertFalse(tables.matchNode(node(122)));
        assertTrue(views.matchNode(node(101)));
        assertTrue(views.matchNode(node(122)));
        assertFalse(views.matchNode(node(1)));
        // For 136 both extensions return null, while 132 makes them fail with
        // NoClassDefFoundError.
        assertNull(tables.getDocumentClass(136));
        assertNull(views.getDocumentClass(136));
        H2.assertHiddenClass(() -> tables.getDocumentClass(132));
        H2.assertHiddenClass(() -> views.getDocumentClass(132));
    }

    /**
     * Only the type differs from the real table, so matchNode is tested on the type alone.
     */
    private DatabaseObject node(final int type)
    {
        return new InformixTable(accessor, "ORDERS", "PUBLIC", 1, 0)
        {
            public int getType()
            {
                return type;
            }
        };
    }

    @Test
    public void libraryComputesTheResultAndLabelsTheButton() throws Exception
    {
        TableEditorLibrary library = new TableEditorLibrary();
        IfxTableMetaData meta = new IfxTableMetaData(table);
        // Method 1 returns the table's column objects, ID first.
        Object[] columns = (Object[]) library.invokeMethod(1, new Object[] {meta}, null);
        assertEquals("ID", columns[0].toString());
        JButton button = new JButton("x");
        // Method 3 empties the button's label and returns null, and method 7 returns null without
        // arguments.
        assertNull(library.invokeMethod(3, new Object[] {button}, null));
        assertEquals("", button.getText());
        assertNull(library.invokeMethod(7, new Object[0], null));
    }

    /**
     * The timeout also bounds showing(), which polls with no limit of its own.
     */
    @Test(timeout = 20000)
    public void libraryOpensTheModalTableDialog() throws Exception
    {
        if (java.awt.GraphicsEnvironment.isHeadless())
            return;
        final TableEditorLibrary library = new TableEditorLibrary();
        final IfxTableMetaData meta = new IfxTableMetaData(table);
        final AtomicReference<Object> result = new AtomicReference<Object>();
        // Button 0 and then button 1 are clicked, each run opening the dialog anew.
        for (final int button : new int[] {0, 1})
        {
            // The dialog is modal and blocks whoever calls invokeMethod, so the call runs on its
            // own thread and its result or exception is kept in result.
            Thread caller = new Thread()
            {
                public void run()
                {
                    try
                    {
                        result.set(library.invokeMethod(0, new Object[] {meta}, null));
                    }
                    catch (Exception e)
                    {
                        result.set(e);
                    }
                }
            };
            caller.start();
            // Waits until the dialog is on screen, because the caller thread opens it at an
            // unknown time.
            final TableDialog dialog = showing();
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    ((JButton) ((java.awt.Container) dialog.getContentPane().getComponent(1)).getComponent(button))
                        .doClick();
                }
            });
            // join makes the caller's result visible and complete before it is read. Button 0
            // returns the columns with NAME second, and button 1 returns null.
            caller.join();
            if (button == 0)
                assertEquals("NAME", ((Object[]) result.get())[1].toString());
            else
                assertNull(result.get());
        }
    }

    /**
     * Checks every window each 50 ms and returns the first TableDialog that is showing.
     */
    static TableDialog showing() throws InterruptedException
    {
        while (true)
        {
            for (Window window : Window.getWindows())
                if (window instanceof TableDialog && window.isShowing())
                    return (TableDialog) window;
            Thread.sleep(50);
        }
    }
}
