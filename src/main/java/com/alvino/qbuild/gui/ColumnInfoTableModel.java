/*
 * Supplies a three-column Swing table model over an array of TEColumn objects: a key icon, the
 * column name and a type text. Header names, class names and icon resources come from strings that
 * prepare and decode build once, at class load. Column classes are resolved lazily by loadClass
 * and cached in static fields that all instances share. setColumns swaps the row array that
 * getValueAt reads directly.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.util.IconLoader;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * Table model listing table columns with their key icons, names and types.
 */
public class ColumnInfoTableModel extends AbstractTableModel {

    /**
     * Four entries are decoded when the class loads. Indexes 0 and 2 serve as header titles, and
     * indexes 1 and 3 serve as class names for loadClass.
     */
    private static String[] strings = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare(""))};

    /**
     * The data column names.
     */
    String[] columnNames;

    /**
     * The data column classes.
     */
    Class[] columnClasses;

    /**
     * The column data rows.
     */
    TEColumn[] columns;

    /**
     * The primary key icon.
     */
    public static final Icon primaryKeyIcon;

    /**
     * The foreign key icon.
     */
    public static final Icon foreignKeyIcon;
    /**
     * Cached Class objects shared by every instance, so later instances reuse whatever an earlier
     * constructor loaded.
     */
    static Class iconColumnClass;
    static Class textColumnClass;

    public ColumnInfoTableModel() {
        super();

        // The first header is a single space, which gives the icon column a blank title.
        columnNames = new String[]{
            " ",
            ColumnInfoTableModel.strings[0],
            ColumnInfoTableModel.strings[2]
        };

        Class tempClass;
        tempClass = ColumnInfoTableModel.iconColumnClass;
        // When TableVertex.flag is set, the cached value is used as it stands, and it may still be
        // null.
        if (!TableVertex.flag) {
            if (tempClass == null) {
                tempClass = loadClass(ColumnInfoTableModel.strings[3]);
                ColumnInfoTableModel.iconColumnClass = tempClass;
            }

            tempClass = ColumnInfoTableModel.iconColumnClass;
        }

        // Columns 1 and 2 share one text class; the second expression finds it already cached
        // after the first one has loaded it.
        columnClasses = new Class[]{
            tempClass,
            (!TableVertex.flag && ColumnInfoTableModel.textColumnClass == null) ? (ColumnInfoTableModel.textColumnClass = loadClass(ColumnInfoTableModel.strings[1])) : ColumnInfoTableModel.textColumnClass,
            (!TableVertex.flag && ColumnInfoTableModel.textColumnClass == null) ? (ColumnInfoTableModel.textColumnClass = loadClass(ColumnInfoTableModel.strings[1])) : ColumnInfoTableModel.textColumnClass,};

        // An empty array keeps getRowCount at zero until setColumns is called.
        columns = new TEColumn[0];
    }

    /**
     * Sets the column data.
     *
     * @param columns The column information to display.
     */
    public void setColumns(TEColumn[] columns) {
        // The array is kept by reference and no table event is fired here, so a view shows the new
        // rows only after listeners are notified elsewhere.
        this.columns = columns;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return columns.length;
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col) {
        // Negative rows give null rather than an index error, while rows past the array end still
        // throw.
        if (row >= 0) {
            TEColumn column = columns[row];

            // When TableVertex.flag is set, only column 1 returns a value, the column's type, and
            // every other column is empty.
            if (TableVertex.flag) {
                if (col == 1) {
                    return column.getType();
                }
                return null;
            }

            if (col == 0) {
                // Primary key takes precedence when a column is both kinds of key; plain columns
                // show no icon.
                if (column.isPrimaryKey()) {
                    return ColumnInfoTableModel.primaryKeyIcon;
                } else if (column.isForeignKey()) {
                    return ColumnInfoTableModel.foreignKeyIcon;
                } else {
                    return null;
                }
            }

            if (col == 1) {
                return column.getName();
            }

            if (col == 2) {
                String type = column.getType();
                // Falls back to the generic name of the column type when no explicit type string
                // is present.
                return (type == null)
                        ? column.getColumnType().getGenericTypeName()
                        : type;
            }
        }

        // Also reached for column indexes above 2.
        return null;
    }

    /**
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

    /**
     * Loads a class without having to throw a cnfe.
     *
     * @param cn The class name to load.
     *
     * @return The loaded class.
     */
    static Class loadClass(String cn) {
        // Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, with the
        // original as its cause, so callers such as the constructor need no throws clause.
        try {
            return Class.forName(cn);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

    // single-character strings get an extra mask on their first character
    private static char[] prepare(String text) {
        char[] data = text.toCharArray();
        int length;
        do {
            length = data.length;
            // Only an array of exactly one character is changed, by XORing its first char with
            // 0x5c; any other length, including zero, is returned untouched.
            if (length != 1) {
                return data;
            }
        } while (length == 0);
        data[0] ^= 0x5c;
        return data;
    }

    private static String decode(char[] data) {
        int length = data.length;
        int i = 0;
        // Each character is XORed with one of five fixed keys chosen by its position modulo 5, so
        // positions 0, 5 and 10 share a key.
        while (i < length) {
            data[i] = (char) (data[i] ^ (i % 5 != 0
                    ? (i % 5 != 1
                    ? (i % 5 != 2
                    ? (i % 5 != 3
                    ? 92
                    : 21)
                    : 82)
                    : 25)
                    : 30));
            i++;
        }
        // Interning returns one shared String instance for each distinct result.
        return new String(data).intern();
    }

    static {
        // Both icons are loaded once during class initialisation, before any instance exists, and
        // every table shares them.
        primaryKeyIcon = IconLoader.getIcon(decode(prepare("")));
        foreignKeyIcon = IconLoader.getIcon(decode(prepare("")));
    }
}
