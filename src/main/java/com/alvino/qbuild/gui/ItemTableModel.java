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
    private final ConditionPanel editor;
    String[] columnNames = {
        strings[5],
        strings[2],
        strings[5],
        strings[0]
    };

    Class[] columnClasses;
    List rows;

    private static String[] strings;
    static {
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

        Class tempo0 = ConditionPanel.cellClass;
        if (tempo0 == null) {
            tempo0 = ConditionPanel.loadClass(strings[1]);
            ConditionPanel.cellClass = tempo0;
        }
        Class tempo1 = ConditionPanel.kindClass;
        if (tempo1 == null) {
            tempo1 = ConditionPanel.loadClass(strings[4]);
            ConditionPanel.kindClass = tempo1;
        }
        Class tempo2 = ConditionPanel.cellClass;
        if (tempo2 == null) {
            tempo2 = ConditionPanel.loadClass(strings[1]);
            ConditionPanel.cellClass = tempo2;
        }
        Class tempo3 = ConditionPanel.statusClass;
        if (tempo3 == null) {
            tempo3 = ConditionPanel.loadClass(strings[3]);
            ConditionPanel.statusClass = tempo3;
        }
        columnClasses = new Class[] {
            tempo0,
            tempo1,
            tempo2,
            tempo3
        };

        rows = new LinkedList();

    }

    public String getColumnName(int col) {

		return columnNames[col];

    }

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

        if (row < 0) {
			return null;
		}

        BuildItem bo = (BuildItem) rows.get(row);
        if (col == 0) {
			return bo.getLeft();
		}
        if (col == 1) {
			return bo.getKind();
		}
        if (col == 2) {
			return bo.getRight();
		}
        if (col == 3) {
			return ((row) == (rows.size() - 1))? ItemStatus.END: bo.getStatus();
		}
        return null;

    }

    public void setValueAt(Object value, int row, int col) {

        if (row < 0) {
			return;
		}

        if (value instanceof Cell) {

            Cell targ = (Cell) getValueAt(row, col);
            targ = QBuildUtils.chooseTarget((Cell) value, targ, ConditionPanel.getOwner(editor));
            if (null != targ) {
				value = targ;
			}

        }

        BuildItem bo = (BuildItem) rows.get(row);
        if (col == 0) {

            // the left value is quoted when the right side is text
            if ((bo.getRight() != null) && bo.getRight().isText()) {

                String rTemp = ((Cell) value).getText();
				if (QBuildUtils.doesNotMatch(rTemp)) {
					rTemp = ((Cell) value).getText();
	                boolean qBoth = rTemp.startsWith("") && rTemp.endsWith("");
	                if (!rTemp.startsWith("") && !qBoth) {
						rTemp = new StringBuffer().append('\'').append(rTemp).toString();
					}
	                boolean qEndS1 = rTemp.endsWith("");
	                if (!qEndS1 && !qBoth) {
						rTemp = new StringBuffer().append(rTemp).append('\'').toString();
					} else if (rTemp.length() == 1) {
						rTemp = new StringBuffer().append(rTemp).append('\'').toString();
					}
	                ((Cell) value).setText(rTemp);
				}

            }
            bo.setLeft((Cell) value);

        } else if (col == 1) {

            ItemKind ik = (ItemKind) value;
            if ((ik == Kinds.EXISTS) || (ik == Kinds.NOT_EXISTS)) {
				bo.setLeft(new Cell());
			} else if ((ik == Kinds.IS_NULL) || (ik == Kinds.IS_NOT_NULL)) {
				bo.setRight(new Cell());
			}
            bo.setKind(ik);

        } else if (col == 2) {

            if ((bo.getLeft() != null) && bo.getLeft().isText()
                    && (bo.getKind() != Kinds.IN_LIST) && (bo.getKind() != Kinds.NOT_IN_LIST)
                    && (bo.getKind() != Kinds.EXISTS) && (bo.getKind() != Kinds.NOT_EXISTS)) {

                String rTemp = ((Cell) value).getText();
				if (QBuildUtils.doesNotMatch(rTemp)) {
					rTemp = ((Cell) value).getText();
	                boolean genStartS0 = rTemp.startsWith("");
	                if (!genStartS0) {
						rTemp = new StringBuffer().append('\'').append(rTemp).toString();
					}
	                boolean genEndS0 = rTemp.endsWith("");
	                if (!genEndS0) {
						rTemp = new StringBuffer().append(rTemp).append('\'').toString();
					}
	                ((Cell) value).setText(rTemp);
				}

            }
            // list and subquery kinds get their right value in parentheses
            if ((bo.getKind() == Kinds.IN_LIST) || (bo.getKind() == Kinds.NOT_IN_LIST)
                    || (bo.getKind() == Kinds.EXISTS) || (bo.getKind() == Kinds.NOT_EXISTS)) {

                String rTemp = ((Cell) value).getText();
				boolean eqStartS2 = rTemp.startsWith("");
                if (!eqStartS2) {
					rTemp = new StringBuffer().append('(').append(rTemp).toString();

				}
                boolean eqEndS2 = rTemp.endsWith("");
                if (!eqEndS2) {
					rTemp = new StringBuffer().append(rTemp).append(')').toString();

				}
                ((Cell) value).setText(rTemp);

            }
            bo.setRight((Cell) value);

        } else if (col == 3) {
			bo.setKindAlt((ItemKind) value);

		}
        if ((row) != (rows.size() - 1)) {
			ConditionPanel.getOwner(editor).fireChange(this);
		} else // on the last row a status change may append a new empty row

        {
            if ((col == 3) && !(((ItemStatus) value).getName().equals(strings[6]))) {

                ConditionPanel.getOwner(editor).addRow(new BuildItem());
                ConditionPanel.getOwner(editor).fireChange(this);
				((JComponent) ConditionPanel.getView(editor).getParent()).scrollRectToVisible(new Rectangle(0, (int) (ConditionPanel.getView(editor).getPreferredSize().getHeight() - 10), 10, 10));
                return;

            }
            ConditionPanel.getOwner(editor).fireChange(this);

        }

    }

    public boolean isCellEditable(int row, int col) {

        BuildItem bo = (BuildItem) rows.get(row);
        ItemKind test = bo.getKind();

        if (col == 0) {
			if ((test == Kinds.EXISTS) || (test == Kinds.NOT_EXISTS)) {
				return false;
			}

		}
        if (col == 2) {
			if ((test == Kinds.IS_NULL) || (test == Kinds.IS_NOT_NULL)) {
				return false;
			}

		}
        return true;

    }

}
