package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.tableeditor.TETableMetaData;
import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A modal dialog over a table of the table editor: it lists the table's
 * columns; the first button accepts them as the result, the second cancels.
 */
class TableDialog extends JDialog
{
    boolean cancelled = true;
    Object result;
    private final TETableMetaData table;

    TableDialog(TETableMetaData table)
    {
        super((Frame) StudioApplication.getCurrentFrame(), true);
        this.table = table;
        JButton okButton = new JButton();
        okButton.addActionListener(new FirstActionForwarder(this));
        JButton cancelButton = new JButton();
        cancelButton.addActionListener(new SecondActionForwarder(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(new JScrollPane(new JList((Object[]) computeResult(table))), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** The columns of the table, as the editor holds them. */
    static Object computeResult(TETableMetaData table)
    {
        return table.getColumnList();
    }

    void handleFirstAction(ActionEvent event)
    {
        result = computeResult(table);
        cancelled = false;
        dispose();
    }

    void handleSecondAction(ActionEvent event)
    {
        cancelled = true;
        dispose();
    }
}
