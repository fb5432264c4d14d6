/*
 * Table of query conditions over the document's item list, shown through a TableSorter on an
 * ItemTableModel, with Add, Up and Down buttons below. Column 0 edits through an editable combo of
 * the query's columns, column 1 through a filtered operator combo and column 3 through a connector
 * combo. The panel never keeps its own copy of the rows: refresh() points the model at the list
 * the document currently returns, and changes go back to the document, which fires change events.
 * The static accessors give the package's listeners the panel's document, table, sorter and model,
 * and several names return the same object.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.util.QBuildUtils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.TableColumnModel;

/**
 * The conditions of the query: one row per condition with left operand, operator, right operand and connector.
 */
abstract class ConditionPanel extends Panel {
    static Class cellClass;
    static Class kindClass;
    static Class statusClass;

    private final Document document;
    private final ItemTableModel model;
    private final TableSorter sorter;
    private final JTable table;
    /**
     * Set by refresh() to the document's list; the move listeners read the item to move from it.
     */
    List items;

    ConditionPanel(Document document) {
        this.document = document;
        model = new ItemTableModel(this);
        sorter = new TableSorter(model);
        table = new JTable(sorter);
        // Rows are loaded while the table still creates its columns from the model; column
        // creation is then switched off so the editors and renderers set below survive later
        // structure changes.
        refresh();
        table.setAutoCreateColumnsFromModel(false);
        TableColumnModel columns = table.getColumnModel();
        // the column and value combo is the default editor of their class, so that the key navigator is put on it
        JComboBox cells = cellCombo(document, table);
        // Registered per class rather than per column, so any column whose class matches column
        // 0's also edits through this combo.
        table.setDefaultEditor(model.getColumnClass(0), new DefaultCellEditor(cells));
        JComboBox operators = new JComboBox();
        operators.setRenderer(new ModelListCellRenderer());
        // The cast needs this instance to be a DefaultTable, which holds for DefaultTable and
        // ItemEditor.
        columns.getColumn(1).setCellEditor(new FilteredComboCellEditor((DefaultTable) this, operators));
        JComboBox connectors = new JComboBox();
        connectors.setRenderer(new ModelListCellRenderer());
        columns.getColumn(3).setCellEditor(new ItemComboCellEditor((DefaultTable) this, connectors));
        columns.getColumn(1).setCellRenderer(new ComboCellRenderer());
        columns.getColumn(3).setCellRenderer(new ComboCellRenderer());
        QBuildUtils.installComboKeyListeners(table);
        // on Tab the navigator remembers the next cell; editing goes on there
        cells.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    // Editing restarts only after the current key event has been handled.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            QBuildUtils.startEditing(table);
                        }
                    });
                }
            }
        });
        add(new JScrollPane(table));
        // Arguments come as label and listener pairs for EditorPanel.buttons.
        add(EditorPanel.buttons("Add", new AddRowListener((DefaultTable) this), "Up",
            new ConditionMoveUpListener((DefaultTable) this), "Down", new ConditionMoveDownListener((DefaultTable) this)), "South");
    }

    /** An editable combo of the query's columns whose typed text becomes a column or a value. */
    static JComboBox cellCombo(final Document document, JTable table) {
        final JComboBox combo = new JComboBox() {
            // The list is rebuilt on every opening, so tables added to or removed from the
            // document since the last opening are reflected.
            public void showPopup() {
                removeAllItems();
                for (String alias : document.getTables().keySet()) {
                    for (int i = 0; i < document.getColumns(alias).length; i++) {
                        // Each entry is the document's lookup of "alias.column"; for alias c and
                        // column id the key is "c.id".
                        addItem(document.lookup(alias + "." + document.getColumns(alias)[i].getName()));
                    }
                }
                super.showPopup();
            }
        };
        BasicComboBoxEditor editor = new BasicComboBoxEditor() {
            // Typed text becomes the Cell the document finds for it, or otherwise a new Cell
            // holding the text; a value that is already an item is returned as is.
            public Object getItem() {
                Object item = super.getItem();
                if (item instanceof String) {
                    Cell column = document.lookup((String) item);
                    return column != null ? column : new Cell((String) item);
                }
                return item;
            }
        };
        combo.setEditor(editor);
        combo.setEditable(true);
        // A click in the editor's text field ends the table's cell edit and keeps the value.
        editor.getEditorComponent().addMouseListener(new ItemClickHandler(new CommitAction(table), editor));
        return combo;
    }

    /** Adds an empty condition. */
    void addNewItem() {
        add(new BuildItem());
        // The new row only appears after refresh reloads the document's list.
        refresh();
    }

    void add(BuildItem item) {
        document.addRow(item);
    }

    void refresh() {
        // The field and the model share the document's list, and the sorter is reloaded so view
        // rows match it.
        items = document.getItemList();
        model.rows = items;
        sorter.reload();
    }

    void save() {
        document.fireChange(this);
    }

    void update() {
        save();
    }

    /**
     * Read from the document on every call; getEntries, getContext, items and rowItems all return
     * this same list.
     */
    List getItems() {
        return document.getItemList();
    }

    List getEntries() {
        return getItems();
    }

    List getContext() {
        return getItems();
    }

    List items() {
        return getItems();
    }

    List rowItems() {
        return getItems();
    }

    static Class loadClass(String name) {
        return GraphCellTablePanel.classForName(name);
    }

    /**
     * The static accessors below hand the package's listeners the panel's parts; same-typed names
     * return the same object.
     */
    static Document getOwner(ConditionPanel panel) {
        return panel.document;
    }

    static JTable getView(ConditionPanel panel) {
        return panel.table;
    }

    static JTable getTable(ConditionPanel panel) {
        return panel.table;
    }

    static TableSorter getSorter(ConditionPanel panel) {
        return panel.sorter;
    }

    static TableSorter getRowMapper(ConditionPanel panel) {
        return panel.sorter;
    }

    static ItemTableModel getTableModel(ConditionPanel panel) {
        return panel.model;
    }

    static ItemTableModel getModel(ConditionPanel panel) {
        return panel.model;
    }

    static ItemTableModel getData(ConditionPanel panel) {
        return panel.model;
    }

    static ConditionPanel getParentPanel(ConditionPanel panel) {
        return panel;
    }

    static ConditionPanel getStore(ConditionPanel panel) {
        return panel;
    }

    static ConditionPanel getController(ConditionPanel panel) {
        return panel;
    }

    static ConditionPanel getItemModel(ConditionPanel panel) {
        return panel;
    }

    static ConditionPanel modelOf(ConditionPanel panel) {
        return panel;
    }
}
