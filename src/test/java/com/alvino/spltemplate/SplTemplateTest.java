/*
 * Drives the editor actions that QueryBuilderExtension registers on an EditorTextArea through a
 * QueryManager: the list of actions and their codes, the actions that do nothing, the commands
 * sent to the editor's action map, the explain tool, the column entry dialog and the template
 * dialog. setUp builds a fresh editor and manager for each test and keeps the
 * EditorActionProcessor found among the editor's processors, and perform wraps a code in an event
 * whose source is that editor. Dialog tests queue their window handling with Fixture.whenShown
 * before performing the action that opens the dialog.
 */
package com.alvino.spltemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.jedit.EditorTextArea;
import com.alvino.qbuild.gui.Fixture;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.Test;

public class SplTemplateTest {
    @AfterClass
    public static void dropTables() throws Exception {
        Fixture.drop();
    }

    private EditorTextArea editor;
    private QueryManager queryManager;
    private EditorActionProcessor processor;

    @Before
    public void setUp() throws Exception {
        editor = new EditorTextArea();
        queryManager = new QueryManager(Fixture.accessor(), editor);
        new QueryBuilderExtension().initialize(queryManager, editor);
        for (StudioActionProcessor p : editor.getActionProcessors()) {
            // Keeps the last EditorActionProcessor found; processors of other types leave the
            // field as it was.
            processor = p instanceof EditorActionProcessor ? (EditorActionProcessor) p : processor;
        }
    }

    private int perform(int code) {
        return processor.performAction(new StudioActionEvent(editor, code));
    }

    @Test
    public void editorOffersTheBuilderActionsEachWithItsOwnCode() {
        Set<Integer> codes = new HashSet<Integer>();
        int actions = 0;
        // Separators are skipped, and the 11 remaining actions must have 11 distinct codes. Code
        // 2001 is supported, code 4 is not.
        for (StudioAction action : processor.getSupportedActions()) {
            if (action != ActionPool.separator) {
                actions++;
                codes.add(action.getCode());
            }
        }
        assertEquals(11, actions);
        assertEquals(actions, codes.size());
        assertTrue(processor.isActionEnabled(QueryBuilderExtension.queryBuilderCode));
        assertTrue(processor.isActionSupported(2001));
        assertFalse(processor.isActionSupported(4));
    }

    @Test
    public void licenceMapStopsTemplateRunAndHistory() {
        // The table, run and 2001 actions each return 0 and leave the text as "x"; the same run
        // code from a source other than the editor returns 1.
        editor.setText("x");
        assertEquals(0, perform(QueryBuilderExtension.tableCode));
        assertEquals(0, perform(QueryBuilderExtension.runCode));
        assertEquals(0, perform(2001));
        assertEquals("x", editor.getText());
        assertEquals(1, processor.performAction(new StudioActionEvent(new Object(), QueryBuilderExtension.runCode)));
    }

    @Test
    public void closeSavePrintCopyAndPasteRunTheirCommandInTheQueryManager() {
        final int[] runs = new int[1];
        // Each of the five codes returns 1 and fires the action registered under the empty key
        // once, for five runs in all.
        editor.getComponent().getActionMap().put("", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                runs[0]++;
            }
        });
        for (int code : new int[] {QueryBuilderExtension.getCloseCode(), QueryBuilderExtension.getSaveCode(),
            QueryBuilderExtension.getPrintCode(), QueryBuilderExtension.getCopyCode(), QueryBuilderExtension.getPasteCode()}) {
            assertEquals(1, perform(code));
        }
        assertEquals(5, runs[0]);
    }

    @Test
    public void explainToolRunsTheEditorsText() {
        editor.setText("select count(*) from qb_customer");
        // Running the tool on the editor's text opens one result tab in the query manager.
        QueryBuilderExtension.runTool(queryManager);
        assertEquals(1, queryManager.getResultTabs().getTabCount());
    }

    @Test(timeout = 20000)
    public void entryDialogInsertsTheCheckedColumnsAndTheTextAtTheCaret() {
        // Construction fails with NoClassDefFoundError until the two static column class fields
        // are set.
        try {
            new EntryDialog(queryManager.getAccessor());
            fail("the column class names are hidden");
        } catch (NoClassDefFoundError expected) {
        }
        EntryDialog.selectionColumnClass = Boolean.class;
        EntryDialog.nameColumnClass = String.class;
        editor.setText("select  from qb_customer");
        // Caret 7 lies between the two spaces after "select", so the inserted "CITY, NAME as
        // place," ends up with one space on each side.
        editor.setCaretPosition(7);
        Fixture.whenShown(EntryDialog.class, new Fixture.Action() {
            public void run(Window window) {
                JComboBox tables = Fixture.find(window, JComboBox.class, null);
                // Index 0 of the table combo is skipped when searching for QB_CUSTOMER.
                for (int i = 1; i < tables.getItemCount(); i++) {
                    if (((DatabaseObject) tables.getItemAt(i)).getName().equals("QB_CUSTOMER")) {
                        tables.setSelectedIndex(i);
                    }
                }
                JTable columns = Fixture.find(window, JTable.class, null);
                // OK is disabled before any column is checked.
                assertFalse(Fixture.find(window, javax.swing.AbstractButton.class, "OK").isEnabled());
                columns.setValueAt(Boolean.TRUE, 2, 0);
                columns.setValueAt(Boolean.TRUE, 1, 0);
                // The field's text is inserted after the checked column names, which gives the
                // expected "CITY, NAME as place,".
                Fixture.find(window, JTextField.class, null).setText("as place,");
                Fixture.click(window, "OK");
            }
        });
        perform(QueryBuilderExtension.columnCode);
        assertEquals("select CITY, NAME as place, from qb_customer", editor.getText());
    }

    @Test(timeout = 20000)
    public void templateWindowGivesTheTemplateOfTheChosenTable() {
        // The first buildSql call opens the dialog; the action picks QB_ORDERS, clicks UPDATE then
        // INSERT, and on OK the result is the INSERT template with one ? per column.
        Fixture.whenShown(TemplateDialog.class, new Fixture.Action() {
            public void run(Window window) {
                JList objects = Fixture.find(window, JList.class, null);
                objects.setSelectedValue("QB_ORDERS", false);
                Fixture.click(window, "UPDATE");
                Fixture.click(window, "INSERT");
                Fixture.click(window, "OK");
            }
        });
        assertEquals("INSERT INTO QB_ORDERS (NUM, CUSTOMER_ID, AMOUNT)\nVALUES (?, ?, ?)",
            TemplateDialog.buildSql(queryManager, false));
        // Second round: Cancel makes buildSql return null, while the dialog's text area, reached
        // through the static instance, still holds the UPDATE template with NUM in its WHERE
        // clause.
        Fixture.whenShown(TemplateDialog.class, new Fixture.Action() {
            public void run(Window window) {
                Fixture.find(window, JList.class, null).setSelectedValue("QB_ORDERS", false);
                Fixture.click(window, "UPDATE");
                Fixture.click(window, "Cancel");
            }
        });
        assertEquals(null, TemplateDialog.buildSql(queryManager, true));
        assertEquals("UPDATE QB_ORDERS\nSET NUM = ?, CUSTOMER_ID = ?, AMOUNT = ?\nWHERE NUM = ?",
            TemplateDialog.instance.templatePanel.textArea.getText());
    }
}
