/*
 * Tests the external-table node, its document and editor, the folder of external tables and the
 * explorer actions. They run against an H2 database that setUp fills before each test with copies
 * of Informix's catalog tables, opening EXT with id -1. A proxy accessor records the statements H2
 * cannot run, such as CREATE EXTERNAL TABLE, instead of running them. The window test runs only
 * when there is a display, and it answers its modal dialogs from the test thread through answer.
 */
package com.alvino.ae.externaltables;

import static org.junit.Assert.*;

import com.alvino.explorer.table.ExplorerPopup;
import com.alvino.explorer.table.H2;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;
import com.alvino.qbuild.gui.Fixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Before;
import org.junit.Test;

public class ExternalTableTest
{
    /** Informix's catalog of external tables, with the table EXT (tabid 100) and the plain table ORDERS. */
    static final String[] CATALOG = {
        "create table systables (tabid int, tabname varchar(128), owner varchar(32), tabtype char(1), nrows int,"
            + " npused int)",
        "create table syscolumns (tabid int, colno int, colname varchar(128), coltype int, collength int)",
        "create table sysexternal (tabid int, fmttype char(1), codeset varchar(18), recdelim varchar(4),"
            + " flddelim varchar(4), maxerrors int, rejectfile varchar(255), flags int)",
        "create table sysextcols (tabid int, colno int, nullstr varchar(20))",
        "create table sysextdfiles (tabid int, dfentry varchar(255), blobdir varchar(255))",
        "insert into systables values (100, 'EXT', 'PUBLIC', 'E', 50, 3), (101, 'ORDERS', 'PUBLIC', 'T', 0, 1)",
        "insert into syscolumns values (100, 1, 'ID', 258, 4), (100, 2, 'NAME', 0, 20)",
        "insert into sysexternal values (100, 'D', null, null, '|', 5, '/tmp/rej', 3)",
        "insert into sysextcols values (100, 2, '-')",
        "insert into sysextdfiles values (100, 'DISK:/tmp/ext.unl', null)",
        "create table ORDERS (ID int)"};

    DatabaseAccessor accessor;
    ExternalTable table;

    @Before
    public void setUp() throws Exception
    {
        accessor = H2.open("external", CATALOG);
        table = new ExternalTable(accessor, "EXT", "PUBLIC", -1);
    }

    @Test
    public void nodeGivesIdChildrenAndDropStatement() throws Exception
    {
        assertEquals(24, table.getType());
        // A node made with -1 keeps -1 as its id, and lookupId(true) answers 0 for it.
        assertEquals(-1, table.getID());
        assertEquals(0, table.lookupId(true));
        StudioNode[] children = table.getChildren(false);
        assertEquals(CatalogNode.getColumnsNodeName(), children[0].getCaption());
        assertTrue(children[1] instanceof DetailNode);
        // Children are cached: getChildren(false) returns the same array, while getChildren(true)
        // builds a new one.
        assertSame(children, table.getChildren(false));
        assertNotSame(children, table.getChildren(true));
        assertEquals("\"PUBLIC\".\"EXT\"", table.getSyntax(2, 0));
        assertTrue(table.isActionSupported(ExternalTable.CREATE_ACTION_CODE));
        // An explicit id is kept as given, even for ORDERS, which is a plain table.
        StudioNode orders = new ExternalTable(accessor, "ORDERS", "PUBLIC", 7);
        assertEquals(7, ((ExternalTable) orders).getID());
        H2.assertHiddenClass(() -> table.getDocumentClass(132));
    }

    @Test
    public void documentIsFilledFromTheCatalog() throws Exception
    {
        TableDocument doc = new TableDocument();
        ExternalTable.fillDocument(doc, table);
        assertEquals("EXT", doc.getTableName());
        assertEquals(2, doc.getColumns().size());
        assertEquals("INTEGER", ((ColumnInfo) doc.getColumns().get(0)).type.getGenericTypeName());
        assertEquals("-", ((ColumnInfo) doc.getColumns().get(1)).nullString);
        assertEquals("DISK:/tmp/ext.unl", doc.getDataFiles().get(0));
        assertEquals(FormatType.DELIMITED, doc.getFormat());
        assertTrue(doc.getEscapeMode());
        assertEquals(1, doc.getLoadMode());
        assertEquals(5, doc.getMaxErrors());
        assertEquals(50, doc.getNumRows());
        assertEquals(1, doc.getState());
        // Each part traces to a catalog row: NUMROWS 50 comes from systables.nrows; DELIMITER,
        // REJECTFILE and MAXERRORS come from sysexternal; the data file comes from sysextdfiles;
        // and NULL '-' comes from sysextcols.
        assertEquals("CREATE EXTERNAL TABLE EXT (ID INTEGER, NAME CHAR(20) NULL '-') USING (DATAFILES"
            + " ('DISK:/tmp/ext.unl'), FORMAT 'DELIMITED', DELIMITER '|', ESCAPE, REJECTFILE '/tmp/rej',"
            + " MAXERRORS 5, NUMROWS 50, DELUXE)", TableDocument.buildSyntax(doc));
        // The document gets its own column objects, not the ones the columns helper holds.
        assertNotSame(((ColumnInfo) table.getColumnsHelper().getColumns()[0]), doc.getColumns().get(0));
    }

    @Test
    public void createTextKeepsPrecisionScaleAndVarcharSizes() throws Exception
    {
        // collength: DECIMAL precision * 256 + scale (255: floating), VARCHAR minimum * 256 + maximum
        accessor.executeImmediate("insert into syscolumns values (100, 3, 'AMOUNT', 261, 3074),"
            + " (100, 4, 'RATE', 5, 4351), (100, 5, 'NOTE', 13, 1320), (100, 6, 'CODE', 13, 10)");
        TableDocument doc = new TableDocument();
        ExternalTable.fillDocument(doc, table);
        // In FIXED format the builder adds an EXTERNAL CHAR width to each column: 4 for the
        // INTEGER, the precision for a DECIMAL and the maximum for a VARCHAR.
        doc.setFormat(FormatType.FIXED);
        // Traced from the inserted rows: AMOUNT 3074 = 12 * 256 + 2 gives DECIMAL(12,2), and RATE
        // 4351 = 16 * 256 + 255 gives DECIMAL(16) with no scale. NOTE 1320 = 5 * 256 + 40 gives
        // VARCHAR(40,5), and CODE 10 = 0 * 256 + 10 gives VARCHAR(10), where a zero minimum is
        // left out.
        assertTrue(TableDocument.buildSyntax(doc).startsWith("CREATE EXTERNAL TABLE EXT (ID INTEGER EXTERNAL CHAR(4),"
            + " NAME CHAR(20) EXTERNAL CHAR(20) NULL '-', AMOUNT DECIMAL(12,2) EXTERNAL CHAR(12), RATE DECIMAL(16)"
            + " EXTERNAL CHAR(16), NOTE VARCHAR(40,5) EXTERNAL CHAR(40), CODE VARCHAR(10) EXTERNAL CHAR(10))"));
    }

    @Test
    public void createTextGoesThroughTheFormatter() throws Exception
    {
        TableDocument doc = new TableDocument();
        ExternalTable.fillDocument(doc, table);
        String formatted = table.getSyntax(1, ExternalTable.syntaxActionCode);
        // The formatted text may differ from buildSyntax only in white space, so both are compared
        // with all white space removed.
        assertEquals(TableDocument.buildSyntax(doc).replaceAll("\\s", ""), formatted.replaceAll("\\s", ""));
    }

    @Test
    public void catalogIsReadAgainAfterAChange() throws Exception
    {
        assertEquals(2, table.getColumnsHelper().getColumns().length);
        accessor.executeImmediate("delete from syscolumns where colno = 2");
        // Still 2: the columns are cached, and a catalog change alone does not reach them until
        // fireStateChanged drops the cache.
        assertEquals(2, table.getColumnsHelper().getColumns().length);
        table.fireStateChanged();
        assertEquals(1, table.getColumnsHelper().getColumns().length);
        try
        {
            // A name with no systables row makes the column read throw SQLException.
            new ExternalTable(accessor, "NONE", "PUBLIC", -1).getColumnsHelper().getColumns();
            fail("no such table");
        }
        catch (java.sql.SQLException expected)
        {
        }
    }

    @Test
    public void folderListsTheExternalTables() throws Exception
    {
        assertTrue(ExternalTableSupport.isExternalTable(accessor));
        assertFalse(ExternalTableSupport.isExternalTable(H2.open("plain")));
        ExternalTableNode folder = new ExternalTableNode(accessor);
        StudioNode[] tables = folder.getChildren(false);
        // Only EXT is listed; ORDERS, which has type 'T' and no sysexternal row, is left out.
        assertEquals(1, tables.length);
        assertEquals("EXT", ((ExternalTable) tables[0]).getName());
        // Nodes from the folder carry the real tabid, 100, unlike the -1 given in setUp.
        assertEquals(100, ((ExternalTable) tables[0]).getID());
        assertEquals(accessor.getDatabase(), ((ExternalTable) tables[0]).getDatabase());
    }

    @Test
    public void editorEditsThenCreatesAndDrops() throws Exception
    {
        // Holds the statements the editor sends to executeImmediate, in order.
        final List<String> executed = new ArrayList<String>();
        // the accessor that runs the editor's statements on the Informix server
        DatabaseAccessor recording = (DatabaseAccessor) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {DatabaseAccessor.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    // Every other call goes to the H2 accessor, so the editor still reads the
                    // catalog.
                    if (!method.getName().equals("executeImmediate"))
                        return method.invoke(accessor, args);
                    executed.add((String) args[0]); // H2 knows no external tables
                    return Integer.valueOf(0);
                }
            });
        ExternalTableEditor editor = new ExternalTableEditor(recording, table);
        TableDocument doc = editor.getDocument();
        editor.open();
        assertFalse(ExternalTableEditor.getActionButton(editor).isEnabled());

        editor.settingsPanel.nameField.setText("EXT2");
        editor.settingsPanel.formatBox.setSelectedItem(FormatType.FIXED);
        // The first button of the columns editor adds a row; column 0 of the model holds the name
        // and column 2 the size.
        button(editor.columnsEditor, 0).doClick();
        editor.columnsEditor.model.setValueAt("CODE", 0, 0);
        editor.columnsEditor.model.setValueAt(Integer.valueOf(8), 0, 2);
        // Still disabled: without a data file the document is not complete, as the removal at the
        // end shows.
        assertFalse(ExternalTableEditor.getActionButton(editor).isEnabled());
        // The first button of the files panel adds a row. Its column 1 holds the path, which the
        // statement shows with a DISK: prefix.
        button(editor.filesPanel, 0).doClick();
        DataFilesPanel.getModel(editor.filesPanel).setValueAt("/tmp/ext2.unl", 0, 1);
        assertTrue(doc.isModified());
        assertTrue(ExternalTableEditor.getActionButton(editor).isEnabled());

        // Only what the editor set appears here, and FIXED gives the CHAR(8) column an EXTERNAL
        // CHAR(8) width.
        String create = "CREATE EXTERNAL TABLE EXT2 (CODE CHAR(8) EXTERNAL CHAR(8)) USING (DATAFILES"
            + " ('DISK:/tmp/ext2.unl'), FORMAT 'FIXED', EXPRESS)";
        assertEquals(create, TableDocument.buildSyntax(doc));
        ExternalTableEditor.getActionButton(editor).doClick();
        assertEquals(create, executed.get(0));

        // The drop text is set by hand so that the drop button runs a known statement.
        doc.setDropSyntax("drop table ORDERS");
        editor.dropButton.doClick();
        assertEquals("drop table ORDERS", executed.get(1));
        // After the drop the document is unmodified, back in state 0, and cannot be dropped again.
        assertFalse(doc.isModified());
        assertEquals(0, doc.getState());
        assertFalse(editor.dropButton.isEnabled());

        // load refills the files panel from the document. The second button then removes the
        // selected row, which empties the data files and leaves the document incomplete.
        editor.filesPanel.load();
        DataFilesPanel.getTable(editor.filesPanel).setRowSelectionInterval(0, 0);
        button(editor.filesPanel, 1).doClick();
        assertTrue(doc.getDataFiles().isEmpty());
        assertFalse(doc.isComplete());
    }

    /**
     * Relies on the panel's first child being the button bar; index counts the buttons in the
     * order they were added.
     */
    static JButton button(Container panel, int index)
    {
        return (JButton) ((Container) panel.getComponent(0)).getComponent(index);
    }

    /**
     * The timeout also ends the endless wait in answer if an expected dialog never shows.
     */
    @Test(timeout = 30000)
    public void actionsOpenTheEditorAndDropTheTable() throws Exception
    {
        // The test needs real windows, so without a display it passes without checking anything.
        if (java.awt.GraphicsEnvironment.isHeadless())
            return;
        StudioWorkspace workspace = StudioApplication.getApplication().openWorkspace(accessor);
        try
        {
            BasicStudioExplorer explorer = (BasicStudioExplorer) workspace.getActiveExplorer();
            DefaultMutableTreeNode node = explorer.makeTreeNode(table);
            explorer.getRootNode().add(node);
            ((DefaultTreeModel) explorer.getTree().getModel()).reload();
            JMenuItem create = ExplorerPopup.item(explorer, node, ExternalTable.CREATE_ACTION_CODE);
            // invokeAndWait runs the click on the event thread and returns after its handler has
            // run, so the editor is in the frame when find looks for it.
            SwingUtilities.invokeAndWait(create::doClick);
            ExternalTableEditor editor = (ExternalTableEditor) find(workspace.getFrame(), ExternalTableEditor.class);
            assertEquals("EXT", editor.settingsPanel.nameField.getText());
            assertFalse(editor.getDocument().isModified());

            // The owner dialog lists the folder's external tables, and the drop is expected to
            // refresh it.
            ExternalTablesDialog owner = new ExternalTablesDialog(null, new ExternalTableNode(accessor));
            table.setOwnerDialog(owner);
            // The catalog row is deleted first so that the owner's list is empty once it reads the
            // catalog again.
            accessor.executeImmediate("delete from systables where tabid = 100");
            JMenuItem drop = ExplorerPopup.item(explorer, node, ExternalTable.dropActionCode);
            assertTrue(drop.isEnabled());
            // invokeLater is used because the click shows modal dialogs that block until answer
            // clicks them from this thread; invokeAndWait would wait on them forever.
            SwingUtilities.invokeLater(drop::doClick);
            answer(); // confirm: yes
            answer(); // the error: "PUBLIC"."EXT" alone is no statement (the hidden DROP TABLE)
            // An empty task waits until the event thread has finished what the drop queued, and
            // only then is the list checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(0, owner.list.getModel().getSize());
        }
        finally
        {
            // Disposed in finally so that a failed check does not leave the frame open for later
            // tests.
            workspace.getFrame().dispose();
        }
    }

    @Test
    public void refreshOfTheNodeReadsTheColumnsAgain() throws Exception
    {
        BasicStudioExplorer explorer = new BasicStudioExplorer(null);
        DefaultMutableTreeNode node = explorer.makeTreeNode(table);
        assertEquals(2, table.getColumnsHelper().getColumns().length);
        accessor.executeImmediate("delete from syscolumns where colno = 2");
        // refreshNode drops the cached columns, as fireStateChanged does above.
        explorer.refreshNode(node, 0);
        assertEquals(1, table.getColumnsHelper().getColumns().length);
    }

    /**
     * Searches depth first in component order and returns the first match, or null when there is
     * none.
     */
    static Component find(Container container, Class type)
    {
        for (Component child : container.getComponents())
        {
            if (type.isInstance(child))
                return child;
            Component found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Clicks the first button of the next modal dialog that shows. */
    static void answer() throws Exception
    {
        while (true)
        {
            // Window.getWindows also returns hidden and disposed windows, which is why only a
            // modal dialog that is showing counts.
            for (final Window window : Window.getWindows())
                if (window instanceof JDialog && ((JDialog) window).isModal() && Fixture.showing(window))
                {
                    // The click runs on the event thread and presses the first button found depth
                    // first.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            ((JButton) find((Container) window, JButton.class)).doClick();
                        }
                    });
                    // Waiting until the dialog is gone keeps the next call to answer from finding
                    // and clicking the same dialog again.
                    while (window.isShowing())
                        Thread.sleep(20);
                    return;
                }
            Thread.sleep(50);
        }
    }
}
