/*
 * Combo box that mirrors the SqlVersion rows of a VersionTableModel and reports selections as
 * VersionEvent objects. It registers as the model's listener, rebuilds its items on every table
 * change while keeping the previous selection, and uses the updating flag so changes made by
 * tableChanged and setSelectedItemSilently raise no events.
 */
package com.alvino.tune.sqlversions;

import com.alvino.ifxstudio.GUIDefaults;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class VersionComboBox
        extends JComboBox
        implements TableModelListener
{
    VersionTableModel model;
    private boolean updating;

    public VersionComboBox(final VersionTableModel model) {
        final boolean flag = SqlVersion.mode != 0;
        this.updating = false;
        this.model = model;
        this.model.addTableModelListener(this);

        // With mode 0 and large Windows fonts the box is 150 pixels wide at the standard field
        // height; otherwise it is 85 by 21.
        if (!flag) {
            if (GUIDefaults.isWindowsLargeFont()) {
                this.setMinimumSize(new Dimension(150, GUIDefaults.getFieldHeight()));
                this.setPreferredSize(new Dimension(150, GUIDefaults.getFieldHeight()));
                if (!flag) {
                    return;
                }
            }
            this.setMinimumSize(new Dimension(85, 21));
        }
        this.setPreferredSize(new Dimension(85, 21));
    }

    public void setSelectedItemSilently(final Object selectedItem) {
        try {
            // Setting updating inside try and clearing it in finally keeps fireActionEvent quiet
            // for this one change, even if selection throws.
            this.updating = true;
            super.setSelectedItem(selectedItem);
        } finally {
            this.updating = false;
        }
    }

    @Override
	public void tableChanged(final TableModelEvent tableModelEvent) {
        final boolean flag = SqlVersion.mode != 0;
        try {
            this.updating = true;
            // The selection is read before removeAllItems clears it, so the same version can be
            // reselected after the rebuild.
            final Object selectedItem = this.getSelectedItem();
            this.removeAllItems();
            final int rowCount = this.model.getRowCount();
            int i = 0;
            while (true) {
                if (i < rowCount) {
                    this.addItem(this.model.getVersionAt(i));
                    ++i;
                    if (flag) {
                        break;
                    }
                    continue;
                }
                // When nothing was selected the first row is chosen; with updating still set this
                // raises no VersionEvent.
                if (selectedItem == null && rowCount > 0) {
                    this.setSelectedIndex(0);
                    if (!flag) {
                        return;
                    }
                }
                break;
            }
            this.setSelectedItem(selectedItem);
        } finally {
            this.updating = false;
        }
    }
    
    @Override
	protected synchronized void fireActionEvent() {
        final boolean flag = SqlVersion.mode != 0;
        if (this.updating) {
            return;
        }
        // The selected item must be a SqlVersion or null, or the cast throws ClassCastException.
        final VersionEvent versionEvent = new VersionEvent(this, (SqlVersion)this.getSelectedItem());
        // EventListenerList alternates listener classes and instances, so the instanceof test
        // picks out the ActionListener entries.
        final Object[] listenerList = this.listenerList.getListenerList();
        if (listenerList != null) {
            for (int i = 0; i < listenerList.length; ++i) {
                if (!flag) {
                    if (listenerList[i] instanceof ActionListener) {
                        ((ActionListener)listenerList[i]).actionPerformed(versionEvent);
                    }
                }
                else {
                    ((ActionListener)listenerList[i]).actionPerformed(versionEvent);
                }
                if (flag) {
                    return;
                }
            }
        }
    }
}
