/*
 * Covers completion against H2 in-memory databases: TableInfo loading table, column and index
 * metadata in the background, the auto-complete popup over an EditorTextArea, templates edited in
 * TemplateDialog and kept by the CompletionRegistry singleton, and CompletionSupport.suggest. A
 * metadata test must open a database, register the accessor and then load before it reads
 * anything. The template tests share the registry singleton and the temporary user-data folder.
 * Swing work runs inside invokeAndWait on the event thread.
 */
package com.alvino.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.informix.InformixSession;
import com.alvino.qbuild.gui.Fixture;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** Completion: the metadata cache, the popup, code templates and the suggestion engine. */
public class CompletionTest {
   /**
    * Set before any test, so templates.properties is written into a fresh temporary folder, which
    * the template test then reads back.
    */
   @BeforeClass
   public static void userData() throws Exception {
      System.setProperty("studio.userdata", Files.createTempDirectory("jedit").toString());
   }

   static DatabaseAccessor open(String name, String... sql) throws Exception {
      // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its connections close,
      // and each distinct name gives a separate database.
      String url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
      Connection connection = DriverManager.getConnection(url, "sa", "");
      Statement statement = connection.createStatement();
      for (String s : sql) {
         statement.execute(s);
      }
      return new InformixSession(new LoginProfile(name, url, "sa", ""), connection).createAccessor();
   }

   static TableInfo load(DatabaseAccessor accessor) throws Exception {
      // startLoad does not block, so the state is polled: up to 200 waits of 25 ms (about five
      // seconds) while it is still 0. The instance is returned whatever its state, and callers
      // assert it.
      TableInfo.startLoad(accessor, false);
      for (int i = 0; i < 200 && TableInfo.getInstance(accessor).getState() == 0; i++) {
         Thread.sleep(25);
      }
      return TableInfo.getInstance(accessor);
   }

   private static String texts(CompletionItem[] items) {
      String texts = "";
      for (int i = 0; i < items.length; i++) {
         texts += items[i].getOwner() + "." + items[i].getText() + " ";
      }
      return texts;
   }

   @Test
   public void tableInfoLoadsTheTablesColumnsAndIndexes() throws Exception {
      DatabaseAccessor accessor = open("tableinfo", "create table customer(id int primary key, name varchar(20))",
            "create view names as select name from customer");
      // Any object can serve as the key: a string here, the editor itself in the popup test.
      TableInfo.registerAccessor("editor", accessor);
      assertSame(accessor, TableInfo.findAccessor("editor"));
      assertTrue(TableInfo.getInstance(accessor).isNotLoaded());
      TableInfo info = load(accessor);
      assertEquals(1, info.getState());
      assertEquals(TableInfo.KIND_INDEX, info.getLevel());
      // H2 reports unquoted names in upper case under the PUBLIC schema, and the view is listed
      // together with the table.
      assertEquals("PUBLIC.CUSTOMER PUBLIC.NAMES ", texts(info.getTables()));
      // Columns are owned by their table or view, so NAME appears once for each.
      assertEquals("CUSTOMER.ID CUSTOMER.NAME NAMES.NAME ", texts(info.getColumns()));
      // The only index here is the one created for the primary key.
      assertEquals(1, info.getIndexes().length);
      assertFalse(info.isUnavailable());
      accessor.getConnection().close();
      TableInfo.startLoad(accessor, false); // not connected: nothing is started
      assertSame(info, TableInfo.getInstance(accessor));
   }

   /** The shown window of the type, or null. */
   private static <T> T shown(Class<T> type) {
      // Returns the first visible window of that type, so popups and dialogs are found without
      // holding a reference to them.
      for (Window window : Window.getWindows()) {
         if (type.isInstance(window) && window.isVisible()) {
            return type.cast(window);
         }
      }
      return null;
   }

   @Test
   public void autoCompleteListsWhatBeginsWithTheWordAtTheCaret() throws Exception {
      DatabaseAccessor accessor = open("autocomplete", "create table customer(id int)", "create table cust_order(id int)",
            "create table product(id int)");
      final EditorTextArea editor = new EditorTextArea();
      // With the editor as the key, the auto-complete action can find the accessor through the
      // editor.
      TableInfo.registerAccessor(editor, accessor);
      load(accessor);
      final JFrame frame = new JFrame();
      // Components are built and driven on the event thread; an assertion failure inside still
      // fails the test, because invokeAndWait rethrows it wrapped.
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            frame.add(editor);
            frame.setSize(400, 300);
            frame.setVisible(true);
            editor.setText("CUST");
            AutoComplete autoComplete = (AutoComplete) editor.getRunAction();
            autoComplete.actionPerformed(null); // the licence map holds no entries: nothing is shown
            assertNull(shown(CompletionPopup.class));
            AutoComplete.showPopupOf(autoComplete); // what the licence map guards
            CompletionPopup popup = shown(CompletionPopup.class);
            // Of CUSTOMER, CUST_ORDER and PRODUCT, only the first two begin with CUST, and
            // CUSTOMER comes first.
            assertEquals(2, popup.list.getModel().getSize());
            assertEquals("CUSTOMER", ((CompletionItem) popup.list.getModel().getElementAt(0)).getText());
            // The anchor is where the word being completed starts, offset 0 here.
            assertEquals(0, autoComplete.anchorOffset);
            editor.insertText("O"); // the popup follows the caret
            assertEquals(1, popup.list.getModel().getSize());
            editor.setCaretPosition(0);
            assertFalse(popup.isVisible());
            frame.dispose();
         }
      });
   }

   @Test
   public void templatesAreFoundByNameAndEditedInTheirDialog() throws Exception {
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            // Three dialogs in turn: a new template saved with Apply and close, a rename thrown
            // away with Clear and hide, and the first entry removed by blanking its name.
            TemplateDialog dialog = new TemplateDialog(null);
            JList list = TemplateDialog.getEntryList(dialog);
            list.setSelectedIndex(list.getModel().getSize() - 1); // the blank entry for a new template
            TemplateDialog.getNameField(dialog).setText("sel");
            TemplateDialog.getTextEditor(dialog).setText("select * from ");
            // Apply and close stores the template in the registry singleton and writes it to
            // templates.properties in the user-data folder, which a fresh registry reads back
            // below.
            new ApplyAndCloseAction(dialog).actionPerformed(null);
            CompletionItem item = CompletionRegistry.getInstance().lookup("sel").getItem();
            assertEquals("select * from ", item.getText());
            assertEquals("sel", item.getName());
            File file = new File(System.getProperty("studio.userdata"), "templates.properties");
            assertNotNull(new CompletionRegistry(file).lookup("sel"));

            dialog = new TemplateDialog(null);
            list = TemplateDialog.getEntryList(dialog);
            list.setSelectedIndex(0);
            TemplateDialog.getNameField(dialog).setText("sl");
            // Clear and hide leaves no edited entries and registers nothing, so the name typed
            // above is lost.
            new ClearAndHideAction(dialog).actionPerformed(null);
            assertNull(TemplateDialog.getEditedEntries(dialog));
            assertNull(CompletionRegistry.getInstance().lookup("sl"));
            dialog = new TemplateDialog(null);
            list = TemplateDialog.getEntryList(dialog);
            list.setSelectedIndex(0);
            TemplateDialog.getNameField(dialog).setText(""); // a template without a name is dropped
            new ApplySelectionAction(dialog).actionPerformed(null);
            // Index 0 now holds the sel template, so blanking its name removes it; Apply selection
            // keeps the dialog's edited entries, unlike Clear and hide.
            assertNull(CompletionRegistry.getInstance().lookup("sel"));
            assertNotNull(TemplateDialog.getEditedEntries(dialog));
         }
      });
   }

   /** Presses Ctrl+T in the editor; the modal dialog runs the action once it shows. */
   private static void editTemplates(EditorTextArea editor, Runnable action) {
      // The action is queued first because keyPressed does not return while the modal dialog is
      // open; the dialog's own event loop runs the action, and the action has to close the dialog.
      SwingUtilities.invokeLater(action);
      editor.getInputHandler().keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED));
   }

   /**
    * If a dialog stays open, the key press never returns, so the timeout turns the hang into a
    * failure.
    */
   @Test(timeout = 20000)
   public void cancelAfterEnterKeepsTheTemplatesAsTheyWere() throws Exception {
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            EditorTextArea editor = new EditorTextArea();
            editTemplates(editor, new Runnable() {
               public void run() {
                  JList list = TemplateDialog.getEntryList(shown(TemplateDialog.class));
                  list.setSelectedIndex(list.getModel().getSize() - 1);
                  TemplateDialog.getNameField(shown(TemplateDialog.class)).setText("tpl");
                  TemplateDialog.getNameField(shown(TemplateDialog.class)).postActionEvent(); // Enter: kept for the next time
               }
            });
            editTemplates(editor, new Runnable() {
               public void run() {
                  TemplateDialog.getNameField(shown(TemplateDialog.class)).setText(""); // the kept selection: tpl
                  Fixture.click(shown(TemplateDialog.class), UIManager.getString("OptionPane.cancelButtonText"));
               }
            });
            // Cancel leaves tpl as the Enter stored it, even though its name was blanked in the
            // second dialog.
            CompletionEntry entry = CompletionRegistry.getInstance().lookup("tpl");
            assertNotNull(entry);
            // Removed from the singleton's entries so that later tests see the registry without
            // it.
            CompletionRegistry.getEntries(CompletionRegistry.getInstance()).remove(entry);
         }
      });
   }

   @Test
   public void suggestionsComeFromTheEntriesThatBeginWithThePrefix() throws Exception {
      SuggestionEntries entries = new SuggestionEntries(
            new CompletionEntry[] { new CompletionEntry("o", "select_list", "d", "t"), new CompletionEntry("o", "update", "d", "t") },
            new CompletionEntry[] { new CompletionEntry("o", "sel", "d", "k") },
            new CompletionEntry[] { new CompletionEntry("orders", "id", "d", "c"), new CompletionEntry("items", "id", "d", "c") });
      EditorTextArea editor = new EditorTextArea();
      editor.setText("select  from orders");
      // CLASS_ENTRIES is static, so it is set only for this call and emptied right after it.
      SuggestionEntries.CLASS_ENTRIES = new CompletionEntry[] { new CompletionEntry("o", "select_class", "d", "k") };
      // Caret 7 lies between the two spaces of "select  from orders". Prefix sel takes sel and
      // select_list but not update, and the entry from the second array is listed first.
      Vector suggested = CompletionSupport.suggest(entries, editor, 7, "sel", null, null);
      SuggestionEntries.CLASS_ENTRIES = new CompletionEntry[0];
      assertEquals("sel select_list", ((CompletionEntry) suggested.get(0)).getName() + " " + ((CompletionEntry) suggested.get(1)).getName());
      assertEquals(2, suggested.size()); // no class keyword before the caret: no class entries
      // With owner ORDERS and alias o, only the orders column is kept; items.id, owned by another
      // table, is left out.
      Vector members = CompletionSupport.suggest(entries, editor, 7, "", "ORDERS", "o");
      assertEquals(2, members.size()); // the banner entry, then the member re-owned by the alias
      assertEquals("o", ((CompletionEntry) members.get(1)).getOwner());
      // The catch takes Exception, so the AssertionError from assertTrue(false) is not swallowed;
      // the call has to throw for the test to pass.
      try {
         CompletionSupport.suggest(entries, editor, 7, "", " ", "project");
         assertTrue(false);
      } catch (Exception expected) {
      }
   }
}
