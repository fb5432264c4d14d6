/*
 * Adapts a list of BuildItem rows to a Swing table with four columns: left cell, kind, right cell
 * and status. Header labels and column class names come from a string table built once in a static
 * block, and the column classes are cached in static fields of ConditionPanel. setValueAt may
 * rewrite a cell's text depending on the item's other side and kind, then notifies the panel's
 * owner through fireChange. A status edit on the last row can append a new empty BuildItem and
 * scroll the view to the bottom. isCellEditable locks the same cells that a kind change in
 * setValueAt replaces with fresh ones.
 */
package com.alvino.qbuild.gui;

import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.ItemKind;
import com.alvino.qbuild.model.ItemStatus;
import com.alvino.qbuild.model.Kinds;
import com.alvino.qbuild.util.QBuildUtils;

/**
 * Table model whose rows are BuildItems: left cell, kind, right cell and status.
 */
class ItemTableModel extends AbstractTableModel {
    /**
     * Panel that owns this model; it is used to reach its owner (for chooseTarget, fireChange and
     * addRow) and its view (for scrolling).
     */
    private final ConditionPanel editor;
    /**
     * Instance initializers run after the static block, so the strings table is already filled
     * here; the length of this array sets the column count.
     */
    String[] columnNames = {
        strings[5],
        strings[2],
        strings[5],
        strings[0]
    };

    /**
     * Value class for each column, filled in the constructor and indexed the same way as
     * columnNames.
     */
    Class[] columnClasses;
    /**
     * Holds BuildItem objects, and a row index is a list position; the last position is treated
     * specially by getValueAt and setValueAt.
     */
    List rows;

    /**
     * Seven entries built by the static block; indexes 0, 2 and 5 are header labels, 1, 3 and 4
     * are class names, and 6 is compared with a status name.
     */
    private static String[] strings;
    static {
        // Each entry is built by XOR-ing every character of a literal with a key chosen by index
        // mod 5 (100, 93, 106, 107, then 9) and interning the result; all seven entries use the
        // same key cycle.
        String str0 = (""); char chars[] = str0.toCharArray(); for (int i = 0; i < chars.length; i ++) { switch (i % 5) {
        case 0: chars[i] = (char) (chars[i] ^ (char) 100); break;
        case 1: chars[i] = (char) (chars[i] ^ (char) 93); break;
        case 2: chars[i] = (char) (chars[i] ^ (char) 106); break;
        case 3: chars[i] = (char) (chars[i] ^ (char) 107); break;
        default: chars[i] = (char) (chars[i] ^ (char) 9); break;
        }}
        str0 = new String(chars); str0 = str0.intern();
        String str1 = (""); chars = str1.toCharArray(); for (int i = 0; i < chars.length; i ++) { switch (i % 5) {
        case 0: chars[i] = (char) (chars[i] ^ (char) 100); break;
        case 1: chars[i] = (char) (chars[i] ^ (char) 93); break;
        case 2: chars[i] = (char) (chars[i] ^ (char) 106); break;
        case 3: chars[i] = (char) (chars[i] ^ (char) 107); break;
        default: chars[i] = (char) (chars[i] ^ (char) 9); break;
        }}
        str1 = new String(chars); str1 = str1.intern();
        String str2 = (""); chars = str2.toCharArray(); for (int i = 0; i < chars.length; i ++) { switch (i % 5) {
        case 0: chars[i] = (char) (chars[i] ^ (char) 100); break;
        case 1: chars[i] = (char) (chars[i] ^ (char) 93); break;
        case 2: chars[i] = (char) (chars[i] ^ (char) 106); break;
        case 3: chars[i] = (char) (chars[i] ^ (char) 107); break;
        default: chars[i] = (char) (chars[i] ^ (char) 9); break;
        }}
        str2 = new String(chars); str2 = str2.intern();
        String str3 = (""); chars = str3.toCharArray(); for (int i = 0; i < chars.length; i ++) { switch (i % 5) {
        case 0: chars[i] = (char) (chars[i] ^ (char) 100); break;
        case 1: chars[i] = (char) (chars[i] ^ (char) 93); break;
        case 2: chars[i] = (char) (chars[i] ^ (char) 106); break;
        case 3: chars[i] = (char) (chars[i] ^ (char) 107); break;
        default: chars[i] = (char) (chars[i] ^ (char) 9); break;
        }}
        str3 = new String(chars); str3 = str3.intern();
        String str4 = (""); chars = str4.toCharArray(); for (int i = 0; i < chars.length; i ++) { switch (i % 5) {
        case 0: chars[i] = (char) (chars[i] ^ (char) 100); break;
        case 1: chars[i] = (char) (chars[i] ^ (char) 93); break;
        case 2: chars[i] = (char) (chars[i] ^ (char) 106); break;
        case 3: chars[i] = (char) (chars[i] ^ (char) 107); break;
        default: chars[i] = (char) (chars[i] ^ (char) 9); break;
        }}
        str4 = new String(chars); str4 = str4.intern();
        String str5 = (""); chars = str5.toCharArray(); for (int i = 0; i < chars.length; i ++) { switch (i % 5) {
        case 0: chars[i] = (char) (chars[i] ^ (char) 100); break;
        case 1: chars[i] = (char) (chars[i] ^ (char) 93); break;
        case 2: chars[i] = (char) (chars[i] ^ (char) 106); break;
        case 3: chars[i] = (char) (chars[i] ^ (char) 107); break;
        default: chars[i] = (char) (chars[i] ^ (char) 9); break;
        }}
        str5 = new String(chars); str5 = str5.intern();
        String str6 = (""); chars = str6.toCharArray(); for (int i = 0; i < chars.length; i ++) { switch (i % 5) {
        case 0: chars[i] = (char) (chars[i] ^ (char) 100); break;
        case 1: chars[i] = (char) (chars[i] ^ (char) 93); break;
        case 2: chars[i] = (char) (chars[i] ^ (char) 106); break;
        case 3: chars[i] = (char) (chars[i] ^ (char) 107); break;
        default: chars[i] = (char) (chars[i] ^ (char) 9); break;
        }}
        str6 = new String(chars); str6 = str6.intern();
        strings = new String[] {
            str0,
            str1,
            str2,
            str3,
            str4,
            str5,
            str6
        };

    }

    ItemTableModel(final ConditionPanel editor) {

        this.editor = editor;

        // Each column class is read from a ConditionPanel static cache, or loaded by name and
        // stored there, so later models skip the load; left and right share cellClass, so the
        // right-hand check finds it already set.
        Class leftClass = ConditionPanel.cellClass;
        if (leftClass == null) {
            leftClass = ConditionPanel.loadClass(strings[1]);
            ConditionPanel.cellClass = leftClass;
        }
        Class kindClass = ConditionPanel.kindClass;
        if (kindClass == null) {
            kindClass = ConditionPanel.loadClass(strings[4]);
            ConditionPanel.kindClass = kindClass;
        }
        Class rightClass = ConditionPanel.cellClass;
        if (rightClass == null) {
            rightClass = ConditionPanel.loadClass(strings[1]);
            ConditionPanel.cellClass = rightClass;
        }
        Class statusClass = ConditionPanel.statusClass;
        if (statusClass == null) {
            statusClass = ConditionPanel.loadClass(strings[3]);
            ConditionPanel.statusClass = statusClass;
        }
        columnClasses = new Class[] {
            leftClass,
            kindClass,
            rightClass,
            statusClass
        };

        // Rows start empty; on a LinkedList, get(row) walks the list, so lookups cost more for
        // higher row indexes.
        rows = new LinkedList();

    }

    public String getColumnName(int col) {

		return columnNames[col];

    }

    /**
     * No bounds check, so a column outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public Class getColumnClass(int col) {

		return columnClasses[col];

    }

    public int getRowCount() {

		return rows.size();

    }

    public int getColumnCount() {

		return columnNames.length;

    }

    public Object getValueAt(int row, int col) {

        // A negative row returns null instead of throwing, and any column other than 0 to 3 also
        // falls through to null.
        if (row < 0) {
			return null;
		}

        BuildItem item = (BuildItem) rows.get(row);
        if (col == 0) {
			return item.getLeft();
		}
        if (col == 1) {
			return item.getKind();
		}
        if (col == 2) {
			return item.getRight();
		}
        if (col == 3) {
			// The last row always reports ItemStatus.END, whatever status is stored; with three
			// rows, row 2 shows END.
			return ((row) == (rows.size() - 1))? ItemStatus.END: item.getStatus();
		}
        return null;

    }

    public void setValueAt(Object value, int row, int col) {

        if (row < 0) {
			return;
		}

        // An incoming Cell is passed to QBuildUtils.chooseTarget with the cell currently shown and
        // the owner; a non-null result replaces the value, and a null result keeps the incoming
        // cell.
        if (value instanceof Cell) {

            Cell target = (Cell) getValueAt(row, col);
            target = QBuildUtils.chooseTarget((Cell) value, target, ConditionPanel.getOwner(editor));
            if (null != target) {
				value = target;
			}

        }

        BuildItem item = (BuildItem) rows.get(row);
        if (col == 0) {

            // the left value is quoted when the right side is text
            if ((item.getRight() != null) && item.getRight().isText()) {

                // Rewritten only when QBuildUtils.doesNotMatch accepts the text; a single quote is
                // added at each end that fails its check, and a one-character text also gets a
                // trailing quote.
                String text = ((Cell) value).getText();
				if (QBuildUtils.doesNotMatch(text)) {
	                boolean quoted = text.startsWith("") && text.endsWith("");
	                if (!text.startsWith("") && !quoted) {
						text = new StringBuffer().append('\'').append(text).toString();
					}
	                if (!text.endsWith("") && !quoted) {
						text = new StringBuffer().append(text).append('\'').toString();
					} else if (text.length() == 1) {
						text = new StringBuffer().append(text).append('\'').toString();
					}
	                ((Cell) value).setText(text);
				}

            }
            item.setLeft((Cell) value);

        } else if (col == 1) {

            // Cells are cleared before the kind is stored: the EXISTS kinds get a fresh left cell
            // and the null-test kinds a fresh right cell, and these are the cells isCellEditable
            // then locks.
            ItemKind kind = (ItemKind) value;
            if ((kind == Kinds.EXISTS) || (kind == Kinds.NOT_EXISTS)) {
				item.setLeft(new Cell());
			} else if ((kind == Kinds.IS_NULL) || (kind == Kinds.IS_NOT_NULL)) {
				item.setRight(new Cell());
			}
            item.setKind(kind);

        } else if (col == 2) {

            // The right value is quoted only when the left side is text and the kind is not a list
            // or EXISTS kind, because those kinds take the parenthesis step below.
            if ((item.getLeft() != null) && item.getLeft().isText()
                    && (item.getKind() != Kinds.IN_LIST) && (item.getKind() != Kinds.NOT_IN_LIST)
                    && (item.getKind() != Kinds.EXISTS) && (item.getKind() != Kinds.NOT_EXISTS)) {

                String text = ((Cell) value).getText();
				if (QBuildUtils.doesNotMatch(text)) {
	                if (!text.startsWith("")) {
						text = new StringBuffer().append('\'').append(text).toString();
					}
	                if (!text.endsWith("")) {
						text = new StringBuffer().append(text).append('\'').toString();
					}
	                ((Cell) value).setText(text);
				}

            }
            // list and subquery kinds get their right value in parentheses
            if ((item.getKind() == Kinds.IN_LIST) || (item.getKind() == Kinds.NOT_IN_LIST)
                    || (item.getKind() == Kinds.EXISTS) || (item.getKind() == Kinds.NOT_EXISTS)) {

                // Adds '(' or ')' at each end that fails its check; the incoming Cell is changed
                // in place before it is stored with setRight.
                String text = ((Cell) value).getText();
				if (!text.startsWith("")) {
					text = new StringBuffer().append('(').append(text).toString();

				}
                if (!text.endsWith("")) {
					text = new StringBuffer().append(text).append(')').toString();

				}
                ((Cell) value).setText(text);

            }
            item.setRight((Cell) value);

        } else if (col == 3) {
			// Status edits are stored with setKindAlt.
			item.setKindAlt((ItemKind) value);

		}
        // Any row but the last only notifies the owner.
        if ((row) != (rows.size() - 1)) {
			ConditionPanel.getOwner(editor).fireChange(this);
		} else // on the last row a status change may append a new empty row

        {
            // On the last row, a status whose name differs from strings[6] adds a new BuildItem,
            // fires a change and scrolls the view's parent to a 10x10 rectangle 10 pixels above
            // the view's preferred bottom, so the new row comes into sight; the early return keeps
            // fireChange from running twice.
            if ((col == 3) && !(((ItemStatus) value).getName().equals(strings[6]))) {

                ConditionPanel.getOwner(editor).addRow(new BuildItem());
                ConditionPanel.getOwner(editor).fireChange(this);
				((JComponent) ConditionPanel.getView(editor).getParent()).scrollRectToVisible(new Rectangle(0, (int) (ConditionPanel.getView(editor).getPreferredSize().getHeight() - 10), 10, 10));
                return;

            }
            // Other edits to the last row only notify the owner.
            ConditionPanel.getOwner(editor).fireChange(this);

        }

    }

    public boolean isCellEditable(int row, int col) {

        // Unlike getValueAt, this has no guard for a negative row, so rows.get throws for one.
        BuildItem item = (BuildItem) rows.get(row);
        ItemKind kind = item.getKind();

        if (col == 0) {
			if ((kind == Kinds.EXISTS) || (kind == Kinds.NOT_EXISTS)) {
				return false;
			}

		}
        if (col == 2) {
			if ((kind == Kinds.IS_NULL) || (kind == Kinds.IS_NOT_NULL)) {
				return false;
			}

		}
        return true;

    }

}
