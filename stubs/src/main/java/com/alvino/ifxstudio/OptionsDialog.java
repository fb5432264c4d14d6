// Plain stand-in for the host IDE: the options dialog, here a table of one settings group's values.
package com.alvino.ifxstudio;

import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class OptionsDialog {
    /** Shows the group's settings for editing; OK keeps the edited values. */
    public static void openDialog(Properties group) {
        List<String> keys = new ArrayList<String>(group.stringPropertyNames());
        DefaultTableModel model = new DefaultTableModel(new Object[] {"", ""}, 0);
        for (String key : keys) {
            model.addRow(new Object[] {key, group.getProperty(key)});
        }
        if (JOptionPane.showConfirmDialog(StudioApplication.getCurrentFrame(), new JScrollPane(new JTable(model)),
                null, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            for (int i = 0; i < keys.size(); i++) {
                group.setProperty(keys.get(i), String.valueOf(model.getValueAt(i, 1)));
            }
        }
    }
}
