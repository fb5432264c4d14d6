/*
 * Static helpers for a query-builder screen. They reorder, move and remove build items in a
 * Document's lists, and remember which table cell to reopen for editing. They also let the user
 * choose or edit a sub-query cell through dialogs, load a saved query file into a new workspace
 * document, and test names against a fixed rule list. setActiveTable, setEditRow and setEditColumn
 * must run before startEditing, which reads the cell they store. Every text constant is built once
 * at class initialization by toXorChars followed by xorToString, and many steps run only while the
 * public mode field is 0.
 */
package com.alvino.qbuild.util;

import com.alvino.common.Folders;
import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.ExtensionFileFilter;
import com.alvino.ifxstudio.util.JFileChooserExt;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.qbuild.EditorDialog;
import com.alvino.qbuild.QBuildDocument;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.ItemKind;
import com.alvino.qbuild.model.ItemStatus;
import com.andrix.xml.AxmlDocument;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * All members are static, so the edit-cell fields below are shared by every table and caller in
 * the process.
 */
public class QBuildUtils
{
  /**
   * Both start at -1, meaning no cell has been remembered; they are only changed through
   * setEditRow and setEditColumn and read by startEditing.
   */
  private static int editRow = -1; private static int editColumn = -1;
  /**
   * The table whose cell editRow and editColumn refer to; startEditing ignores calls made with any
   * other table while mode is 0.
   */
  private static JTable activeTable;
  /**
   * Seven decoded constants used by position. Index 0 is the pattern for doesNotMatch, 1 and 2
   * build the script file filter, 3 is the editor caption and 4 is passed to createTextEditor.
   * Indexes 5 and 6 are the error texts for general and I/O load failures.
   */
  private static String[] strings = new String[] {
    xorToString(toXorChars("")), 
    xorToString(toXorChars("")), 
    xorToString(toXorChars("")), 
    xorToString(toXorChars("")), 
    xorToString(toXorChars("")), 
    xorToString(toXorChars("")), 
    xorToString(toXorChars("")) };
  

  /**
   * Rules scanned in array order by matchesAnyRule; each pairs a decoded string with an int of 0
   * or -1 passed to the TrimmedName constructor.
   */
  public static TrimmedName[] patternRules = {
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), 0), new TrimmedName(xorToString(toXorChars("")), 0),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1), new TrimmedName(xorToString(toXorChars("")), -1),
    new TrimmedName(xorToString(toXorChars("")), -1) };
  

  /**
   * The three kinds below are compared with Cell.getType() in chooseTarget to decide between
   * editing, choosing and keeping the current cell.
   */
  public static final String kindFirst = xorToString(toXorChars(""));
  public static final String kindSecond = xorToString(toXorChars(""));
  public static final String kindDefault = xorToString(toXorChars(""));
  /**
   * Public and mutable; every guarded step in this class runs only while it is 0, and any other
   * value makes those steps skip or return early.
   */
  public static int mode = 0;
  
  // Replaces the first key listener of every combo box cell editor with a table navigator.
  public static void installComboKeyListeners(JTable table)
  {
    TableColumnModel columnModel = table.getColumnModel();
    TableModel tableModel = table.getModel();
    
    // Column classes already handled; several columns can share a class and so one default editor,
    // which must be rewired only once or another key listener would be stripped and a second
    // navigator added.
    ArrayList<Class> classes = new ArrayList();
    
    for (int i = 0; i < columnModel.getColumnCount(); i++) { if (QBuildUtils.mode == 0) {
        Class clazz = tableModel.getColumnClass(i);
        if (QBuildUtils.mode == 0) {
          if (!classes.contains(clazz)) {
            classes.add(clazz);
            // Only the table's default editor for the column class is looked at; an editor set
            // directly on a TableColumn is not reached here.
            TableCellEditor cellEd = table.getDefaultEditor(clazz);
            if (QBuildUtils.mode == 0) {
              if ((cellEd instanceof DefaultCellEditor)) {
                DefaultCellEditor defCellEd = (DefaultCellEditor)cellEd;
                Component comp = defCellEd.getComponent();
                if (QBuildUtils.mode == 0)
                {
                  if ((comp instanceof JComboBox)) {
                    JComboBox combo = (JComboBox)comp;
                    if (QBuildUtils.mode == 0) {
                      if (combo.getEditor() != null) {
                        Component editComp = combo.getEditor().getEditorComponent();
                        KeyListener[] listeners = editComp.getKeyListeners();
                        // Only the first listener is removed; any others stay attached and the
                        // navigator is added after them.
                        if (listeners.length > 0)
                          editComp.removeKeyListener(listeners[0]);
                        editComp.addKeyListener(new TableKeyNavigator(table));
                      }
                    }
                    
                  }
                  
                }
              }
            }
          }
        }
      } }
  }
  
  // Resumes editing of the remembered cell when the given table is the active one.
  public static void startEditing(JTable table) {
    // Reached with a table other than the active one while mode is 0, the method does nothing.
    if (QBuildUtils.mode == 0)
      if (activeTable != table)
        return;
    table = activeTable;
    
    if (QBuildUtils.mode == 0) {
      // The row is selected before editing starts, so the edited cell's row is also the selected
      // row.
      table.getSelectionModel().setSelectionInterval(editRow, editRow);
    }
    table.editCellAt(editRow, editColumn);
  }
  
  /**
   * Swaps the item with its predecessor, e.g. [A,B,C] with C becomes [A,C,B]; the first item stays
   * put. The item must be in the list, since an index of -1 would make get(-2) throw.
   */
  public static void moveUp(Object item, List items) {
    int i = items.indexOf(item);
    if (i != 0) {
      Object prev = items.get(i - 1);
      items.set(i, prev);
      items.set(i - 1, item);
    }
  }
  
  // Takes the item out of whichever list of the query holds it.
  public static void remove(Object item, Document query) {
    // List.remove(Object) just returns false where the item is absent, so trying every list is
    // harmless and removes it wherever it was.
    query.getItemList().remove(item);
    query.getJoins().remove(item);
    query.getSelectList().remove(item);
    query.getGroupList().remove(item);
    query.getOrderList().remove(item);
    // Listeners are notified once, after all five lists have been updated.
    query.fireChange(item);
  }
  
  /**
   * Mirror of moveUp: [A,B,C] with A becomes [B,A,C] and the last item stays put. On an empty list
   * indexOf gives -1, which equals size()-1, so nothing happens. On a non-empty list without the
   * item, set(-1) throws.
   */
  public static void moveDown(Object item, List items)
  {
    int i = items.indexOf(item);
    if (i != items.size() - 1) {
      Object next = items.get(i + 1);
      items.set(i, next);
      items.set(i + 1, item);
    }
  }
  
  // Counts the enabled items at the start of the list, up to the first disabled one.
  public static int countLeadingEnabled(List items)
  {
    // Example: enabled, enabled, disabled, enabled gives 2. Every element must be a BuildItem or
    // the cast throws; an empty list, or mode other than 0, gives 0.
    int count = 0;
    if (QBuildUtils.mode == 0) {
      for (int i = 0; i < items.size(); i++) {
        BuildItem item = (BuildItem)items.get(i);
        if (!item.isEnabled())
          break;
        count++;
        if ((QBuildUtils.mode != 0) || 
          (QBuildUtils.mode != 0))
          break;
      }
    }
    return count;
  }
  
  /**
   * The status is reset to AND before the move. dstIndex counts in the list after removal: moving
   * A to 2 in [A,B,C,D] gives [B,C,A,D]. An item not yet in the list is simply inserted, and
   * dstIndex outside 0..size throws.
   */
  public static void moveItemTo(Document doc, BuildItem item, int dstIndex) {
    List<BuildItem> items = doc.getItemList();
    item.setStatus(ItemStatus.AND);
    
    items.remove(item);
    items.add(dstIndex, item);
  }
  
  /**
   * Removing first keeps the item from appearing twice; it always ends up last with status AND.
   */
  public static void appendItem(Document doc, BuildItem item) {
    List<BuildItem> items = doc.getItemList();
    item.setStatus(ItemStatus.AND);
    
    items.remove(item);
    items.add(item);
  }
  
  // Picks the cell to use for the current cell's type; falls back to dropCell when editing or choosing is cancelled.
  public static Cell chooseTarget(Cell current, Cell dropCell, Document doc)
  {
    // Checks run in order. A default-kind cell is edited only when the dropped cell already
    // carries a document, and a second-kind cell is always edited. Any other kind except first is
    // returned unchanged; first kind, or default kind without a document, falls through to the
    // choice dialog.
    if (kindDefault.equals(current.getType()) && dropCell.getDocument() != null) {
      Cell edited = createEditedCopy(dropCell, doc);
      return edited == null ? dropCell : edited;
    }
    if (kindSecond.equals(current.getType())) {
      Cell edited = createEditedCopy(dropCell, doc);
      return edited == null ? dropCell : edited;
    }
    // A null type also lands here, because equals(null) is false for both kinds, so the current
    // cell is kept.
    if (!kindFirst.equals(current.getType()) && !kindDefault.equals(current.getType())) {
      return current;
    }
    // The result is read as soon as setVisible returns; null means nothing was chosen and the
    // dropped cell is kept.
    ChoiceDialog dlg = new ChoiceDialog(doc);
    dlg.setCurrent(dropCell);
    dlg.setVisible(true);
    Cell chosen = dlg.getResult();
    return chosen == null ? dropCell : chosen;
  }
  
  public static Cell createEditedCopy(Cell cell, Document doc)
  {
    // The editor built from strings[4] is handed to the dialog; its text length at the end decides
    // whether any cell is returned.
    TextEditor textEditor = ConfigurationManager.createTextEditor(strings[4]);
    try
    {
      // A fresh document sharing the query's accessor, settings and item array, used only when the
      // cell has no document of its own.
      Document cellDoc = new Document(doc.getAccessor());
      cellDoc.setItems(Arrays.asList(doc.getItemArray(true)));
      cellDoc.setSettings(doc.getSettings());
      
      if (QBuildUtils.mode == 0) {
        // A cell that already holds a document has that document edited instead, and the fresh
        // copy is dropped.
        if (cell.getDocument() != null)
          cellDoc = cell.getDocument();
      }
      EditorDialog dlg = new EditorDialog(doc.getAccessor(), textEditor, cellDoc);
      dlg.setCaption(strings[3]);
      dlg.setSize(900, 650);
      dlg.setLocationRelativeTo(null);
      // Modality is turned on only just before showing, so setVisible below blocks until the
      // dialog closes and the edited document is read afterwards.
      dlg.setModal(false);
      // a new sub-query takes its tables from the table chooser, as a new query does
      if (cellDoc.getTables().isEmpty()) {
        // If building leaves the dialog's document with no items, null is returned before anything
        // is shown, and chooseTarget then keeps the dropped cell.
        dlg.getDocument().build();
        if (dlg.getDocument().getItemCount() == 0)
          return null;
      }
      if (cellDoc.getItems().size() == 0) {
        // An empty document gets one new item through the item panel, so the dialog opens with a
        // row to edit.
        dlg.getItemPanel().addNewItem();
      }
      if (cellDoc.getItems().size() != 0) {
        dlg.setModal(true);
        dlg.setVisible(true);
      }
      
      // Empty editor text means nothing was produced; that case, like any exception below, ends in
      // null.
      if (textEditor.getTextLength() > 0)
      {
        return new Cell(dlg.getEditedDocument());
      }
    }
    catch (Exception ex) {
      // Failures are only printed; the caller sees null and falls back to the dropped cell.
      ex.printStackTrace();
    }
    
    return null;
  }
  
  public static void openScript() {
    // The chooser opens in the studio scripts folder and is limited by a filter built from
    // strings[1] and strings[2].
    JFileChooserExt fileChooser = new JFileChooserExt(Folders.get(Folders.STUDIO_DATA_SCRIPTS));
    ExtensionFileFilter fileFilter = new ExtensionFileFilter(strings[1], strings[2]);
    fileChooser.setFileFilter(fileFilter);
    // Cancelling gives null, and loadProject then returns false without connecting; the boolean
    // result is not used here.
    File file = fileChooser.showOpenDialog(StudioApplication.getCurrentFrame()) == JFileChooserExt.APPROVE_OPTION
      ? fileChooser.getSelectedFile() : null;
    
    loadProject(file);
  }
  
  public static boolean loadProject(File file) {
    if (file != null) {
      // A null session stops the load with false before any file is read.
      DatabaseSession session = ConnectionManager.connect(null, null);
      if (QBuildUtils.mode == 0) {
        if (session == null)
          return false;
        DatabaseAccessor accessor = session.createAccessor();
        AxmlDocument xml = new AxmlDocument();
        // The stream is closed by try-with-resources whether parsing succeeds or throws.
        try (FileInputStream in = new FileInputStream(file)) {
          xml.parseStream(in);
          
          Document query = ModelLoader.load(xml, accessor);
          // prepare is called before the document is constructed, then the document is added to
          // the workspace and only afterwards activated.
          QBuildDocument.prepare();
          QBuildDocument document = new QBuildDocument(accessor, query);
          StudioApplication.getCurrentWorkspace().addDocument(document);
          document.activate();
          return true;
        } catch (IOException ex) {
          // I/O failures show strings[6] and every other exception shows strings[5]; both then
          // fall through to the false return at the end.
          NarrowOptionPane.showErrorDialog(StudioApplication.getCurrentFrame(), strings[6]);
        }
        catch (Exception ex) {
          NarrowOptionPane.showErrorDialog(StudioApplication.getCurrentFrame(), strings[5]);
        }
      } else { return false;
      }
    }
    // Reached for a null file, a failed load, or mode other than 0.
    return false;
  }
  
  public static boolean doesNotMatch(String name) {
    // find() succeeds on a match anywhere in the name, not only on the whole name, and the pattern
    // is compiled on every call. A null name makes matcher throw.
    boolean retval = Pattern.compile(strings[0]).matcher(name).find();
    // With mode 0 the result is inverted, so true means the pattern was not found.
    if (QBuildUtils.mode == 0) retval = !retval;
    return retval;
  }
  
  public static boolean matchesAnyRule(String name) {
    if (QBuildUtils.mode == 0) {
      // The first rule that matches ends the scan with true; no match, or mode other than 0, gives
      // false.
      for (TrimmedName s : patternRules) {
        if ((QBuildUtils.mode == 0) && 
          (s.matchesIgnoreCase(name)))
          return true;
        if (QBuildUtils.mode != 0) {
          break;
        }
      }
    }
    return false;
  }
  
  // Block depth just before the given item; -1 once more blocks are closed than opened.
  public static int depthAt(List items, BuildItem target)
  {
    // Example: OPEN_FIRST, X, CLOSE_FIRST, target gives 1 then 1 then 0, so 0 is returned; asking
    // for X gives 1. The target's own status is not counted. A target not in the list gets the
    // depth after the whole list.
    int depth = 0;
    if (QBuildUtils.mode == 0) {
      for (int i = 0; i < items.size(); i++) {
        BuildItem item = (BuildItem)items.get(i);
        ItemKind status = item.getStatus();
        if (item == target) {
          return depth;
        }
        if (QBuildUtils.mode == 0) {
          // Both open kinds add one and both close kinds subtract one without being paired, so a
          // CLOSE_SECOND also closes an OPEN_FIRST.
          if (status == ItemStatus.OPEN_FIRST)
            depth++;
          if (QBuildUtils.mode == 0)
            if (status == ItemStatus.OPEN_SECOND)
              depth++;
          if (QBuildUtils.mode == 0)
            if (status == ItemStatus.CLOSE_FIRST)
              depth--;
          if (QBuildUtils.mode == 0) {
            if (status == ItemStatus.CLOSE_SECOND) {
              depth--;
            }
          }
        }
        if (QBuildUtils.mode != 0)
          break;
        // The check runs after the item's own change, so a close with nothing open returns -1 at
        // once, before any later item is seen.
        if (depth < 0) {
          return -1;
        }
      }
    }
    return depth;
  }
  
  /**
   * The setters return the value they store, so callers in this package can set and use it in one
   * expression.
   */
  static JTable setActiveTable(JTable paramActiveTable) { activeTable = paramActiveTable;return paramActiveTable;
  }
  
  static int setEditRow(int paramEditRow) { editRow = paramEditRow;return paramEditRow; }
  
  static int setEditColumn(int paramEditColumn) { editColumn = paramEditColumn;return paramEditColumn;
  }
  
  static int getEditRow() {
    return editRow;
  }
  
  // First step of decoding the string constants: a single character is masked separately.
  private static char[] toXorChars(String s) {
    char[] data = s.toCharArray();
    if (data.length < 2 && data.length > 0) {
      data[0] ^= 0x5;
    }
    return data;
  }
  
  // Second step of decoding the string constants: a repeating five-value mask.
  private static String xorToString(char[] data) {
    // Each char is XORed with a mask picked by its position modulo 5: 38, 108, 81, 51, 5. A
    // one-char input therefore ends up XORed with 5 ^ 38 = 35 across both steps, and applying the
    // same masks again restores any input.
    for (int i = 0; i < data.length; i++) {
      int m;
      switch (i % 5) {
      case 0: 
        m = 38;
        break;
      case 1: 
        m = 108;
        break;
      case 2: 
        m = 81;
        break;
      case 3: 
        m = 51;
        break;
      default: 
        m = 5;
        break;
      }
      
      data[i] = ((char)(data[i] ^ m));
    }
    // intern returns the pooled instance, so equal decoded results share one String object.
    return new String(data).intern();
  }
}
