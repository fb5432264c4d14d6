/*
 * A panel with a name field above a description area, shown by edit in an OK/Cancel dialog; on OK,
 * apply writes both values into the folder, fires a modification event and saves all folders.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.Folder;
import com.alvino.projectfolders.impl.FolderImpl;
import com.alvino.projectfolders.impl.FolderManager;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Edits a folder's name and description.
 */
public class FolderPropertiesEditor extends JPanel
{
    private final FolderImpl folder;
    final JTextField name;
    final JTextArea description;

    FolderPropertiesEditor(Folder folder)
    {
        super(new BorderLayout());
        // Only a FolderImpl is accepted; any other Folder fails here with ClassCastException
        // before the dialog opens.
        this.folder = (FolderImpl) folder;
        name = new JTextField(folder.getName(), 30);
        description = new JTextArea(folder.getDescription(), 5, 30);
        add(name, BorderLayout.NORTH);
        add(new JScrollPane(description), BorderLayout.CENTER);
    }

    /** Asks for the new values; OK applies them. */
    public static void edit(Folder folder)
    {
        FolderPropertiesEditor editor = new FolderPropertiesEditor(folder);
        // Cancel or closing the dialog leaves the folder unchanged.
        if (JOptionPane.showConfirmDialog(StudioApplication.getCurrentFrame(), editor, folder.getName(),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
            editor.apply();
    }

    /** Sets the values, tells the folder's listeners that it changed and saves. */
    void apply()
    {
        // Both values are set before the event is fired, and the save runs last, so the saved
        // state includes both.
        folder.setName(name.getText());
        folder.setDescription(description.getText());
        folder.fireEvent(CustomProjectEvent.OBJECT_MODIFIED);
        FolderManager.getInstance().save();
    }
}
