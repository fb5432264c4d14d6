/*
 * Builds a dialog over the current frame with the folder's description, a CostModel table and a
 * button that fills the table's totals through CalculateListener, then shows it.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.api.Folder;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Shows a folder's name, description and sizes; the button counts through all sub-folders.
 */
public class FolderDetailsDialog
{
    public static JDialog showDialog(Folder folder, boolean modal)
    {
        JDialog dialog = new JDialog(StudioApplication.getCurrentFrame(), folder.getName(), modal);
        CostModel model = new CostModel(folder);
        JTextArea description = new JTextArea(folder.getDescription(), 3, 30);
        description.setEditable(false);
        JButton calculate = new JButton("...");
        calculate.addActionListener(new CalculateListener(model));
        dialog.add(new JScrollPane(description), BorderLayout.NORTH);
        dialog.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        dialog.add(calculate, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        // With modal true this call blocks until the dialog is closed, so the returned dialog is
        // already hidden; otherwise it returns at once while the dialog stays open.
        dialog.setVisible(true);
        return dialog;
    }
}
