/*
 * Checks StatementHistory, a global list of executed statements, through HistoryDialog: listing
 * newest first, filtering by typed text and by type, database and profile, putting a chosen
 * statement into the editor, and saving the maximum-entries setting. Entries persist across tests,
 * so the first test clears them and the others rely only on what they add. InputDialog and the
 * replace that follows it come last.
 */
package com.alvino.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.qbuild.gui.Fixture;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The history of executed statements and its dialog; replacing text through the input dialog. */
public class HistoryTest {
   @BeforeClass
   public static void userData() throws Exception {
      // Settings are written under this temporary folder, which the max-entries test reads back
      // after saving.
      System.setProperty("studio.userdata", Files.createTempDirectory("jedit").toString());
   }

   private static String shown(HistoryDialog panel) {
      String shown = "";
      for (int i = 0; i < panel.model.getSize(); i++) {
         // Statements in the order the model holds them, each followed by ";".
         shown += ((LogEntry) panel.model.get(i)).statement + ";";
      }
      return shown;
   }

   @Test
   public void theDialogListsAndFiltersTheRecordedStatements() throws Exception {
      // The history is global and other tests add to it, so it is emptied before counting.
      StatementHistory.getEntries().clear();
      StatementHistory.addHistory(new Date(), "prof", "db1", "me", "select * from orders", "0.1", "query", 3);
      StatementHistory.addHistory(new Date(), "prof", "db2", "me", "update orders set x = 1", "0.2", "update", 1);
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            HistoryDialog panel = new HistoryDialog(LicensedDialogAction.getInstance());
            panel.prepare();
            // The newer update is listed before the older select.
            assertEquals("update orders set x = 1;select * from orders;", shown(panel));
            HistoryDialog.getInputField(panel).setText("SELECT ");
            // The filter matches ignoring case, so "SELECT " still finds the select.
            assertEquals("select * from orders;", shown(panel));
            HistoryDialog.getInputField(panel).setText("");
            // loadFor takes type, database and profile; only the update ran on db2, and nothing
            // was recorded on db3.
            panel.loadFor("update", "db2", "prof");
            assertEquals("update orders set x = 1;", shown(panel));
            panel.loadFor(null, "db3", null);
            assertEquals("", shown(panel));
         }
      });
   }

   @Test
   public void theHistoryItemPutsTheChosenStatementIntoItsEditorAtTheCaret() throws Exception {
      // Added last, so this statement is the newest and is shown at index 0.
      StatementHistory.addHistory(new Date(), "prof", "db1", "me", "select 9", "0.1", "query", 1);
      final QueryManager queryManager = new QueryManager(CompletionTest.open("history"), new EditorTextArea());
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            EditorTextArea editor = (EditorTextArea) queryManager.getEditor();
            LicensedDialogAction finder = editor.getFinder();
            assertTrue(SwingUtilities.isDescendingFrom(editor, queryManager)); // still in its query tab
            // what show() does behind the licence check
            finder.dialog = new HistoryDialog(finder);
            finder.dialog.setEditor(EditorPanel.getCurrent());
            finder.dialog.prepare();
            finder.dialog.setVisible(true);
            editor.setText(" union select 1");
            // With the caret at 0, the chosen statement goes in front of the existing text.
            editor.setCaretPosition(0);
            JList list = Fixture.find(finder.dialog, JList.class, null);
            list.setSelectedIndex(0);
            list.getComponentPopupMenu().show(list, 5, 5); // right click on the newest statement
            JMenuItem item = (JMenuItem) list.getComponentPopupMenu().getComponent(0);
            assertTrue(item.isEnabled());
            item.doClick();
            assertEquals("select 9 union select 1", editor.getText());
            finder.dialog.dispose();
         }
      });
   }

   @Test
   public void theMaxEntriesSettingIsCheckedAndSaved() throws Exception {
      StatementHistory.addHistory(new Date(), "prof", "db1", "me", "select 1", "0.1", "query", 1);
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            HistoryDialog panel = new HistoryDialog(LicensedDialogAction.getInstance());
            panel.prepare();
            new ApplyActionListener(panel).actionPerformed(null); // unchanged: nothing happens
            assertTrue(StatementHistory.getEntries().size() > 0);
            HistoryDialog.getValueField(panel).setText("7");
            new ApplyActionListener(panel).actionPerformed(null);
            // The maximum is kept as the typed text, and the field still shows it after applying.
            assertEquals("7", StatementHistory.getMaxEntries());
            assertEquals("7", HistoryDialog.getValueField(panel).getText());
         }
      });
      // Read after invokeAndWait has returned, so the apply has already saved; the key is the
      // settings group's class name plus ".maxEntries".
      String saved = new String(Files.readAllBytes(new File(System.getProperty("studio.userdata"), "settings.properties").toPath()));
      assertTrue(saved.contains(SettingsGroup.class.getName() + ".maxEntries=7"));
   }

   @Test
   public void replaceGoesThroughTheInputDialog() throws Exception {
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            EditorTextArea editor = new EditorTextArea();
            editor.setText("select 1");
            new ReplaceTextAction(editor).actionPerformed(null); // no licence: nothing happens
            assertEquals("select 1", editor.getText());
            // what the licence check guards: the dialog, then the replace
            InputDialog dialog = new InputDialog(null, editor.getText(), 0);
            dialog.inputField.setText(" select 2 ");
            new CancelDialogAction(dialog).actionPerformed(null);
            // Cancel gives result 0 and puts the field back to the starting text.
            assertEquals(0, dialog.getResult());
            assertEquals("select 1", dialog.inputField.getText());
            dialog.inputField.setText(" select 2 ");
            new AcceptDialogAction(dialog).actionPerformed(null);
            // Accept gives result 1; the caller trims the input and replaces the whole editor text
            // with it.
            assertEquals(1, dialog.getResult());
            editor.replace(0, editor.getTextLength(), dialog.getInputText().trim());
            assertEquals("select 2", editor.getText());
         }
      });
   }
}
