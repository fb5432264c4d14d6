package com.alvino.tune;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listener used to handle updates to the table model.
 */
class TableChangeListener implements TableModelListener {
    private final BaseDialog host;

    TableChangeListener(BaseDialog host) {
        this.host = host;
    }

    public void tableChanged(final TableModelEvent event) {
        int count = host.model.getRowCount();

        if (!BaseDialog.skipChecks) {
            if (count != 2) {
                return;
            }
            count = host.panel.getText().length();
        }

        if (count == 0) {
            host.panel.setValue(host.model.getRow(0));

//          Refresh the dialog and its panel later on the event thread.

            SwingUtilities.invokeLater(new TableRefreshRunner(this));
        }
    }

    static BaseDialog getHost(TableChangeListener listener) {
        return listener.host;
    }
}
