/*
 * Shows a multi-select file chooser over the current frame and turns each chosen file or directory
 * into a TreeNodeBase record node under the given folder node. chooseRecords owns the dialog and
 * returns null on cancel, while recordNodes does the conversion and can be called without a
 * dialog.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.TreeNodeBase;
import com.alvino.projectfolders.impl.UrlFolder;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * Lets the user choose files and directories as records of a folder node's folder.
 */
public class RecordChooser
{
    /** Nodes of the chosen files, or null when cancelled. */
    public static List chooseRecords(ObjectExplorerFolderBase node)
    {
        // Files and directories can both be picked, and several at once, so one import can bring
        // in mixed records.
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // Any result other than approve, including closing the dialog, is treated as a cancel and
        // returns null; callers check for null before adding anything.
        if (chooser.showOpenDialog(StudioApplication.getCurrentFrame()) != JFileChooser.APPROVE_OPTION)
            return null;
        return recordNodes(chooser.getSelectedFiles(), node);
    }

    /** A record node for each file. */
    static List recordNodes(File[] files, ObjectExplorerFolderBase node)
    {
        List<TreeNodeBase> nodes = new ArrayList<TreeNodeBase>();
        for (int i = 0; i < files.length; i++)
        {
            try
            {
                // Each file's URI is turned into a URL for a UrlFolder. That UrlFolder's parent is
                // the folder node's project, cast to FolderNode, so the cast fails if the project
                // is another kind.
                nodes.add(new TreeNodeBase(new UrlFolder(files[i].toURI().toURL(), (FolderNode) node.getProject()), node));
            }
            catch (MalformedURLException e)
            {
                // A file whose URL cannot be built is logged and skipped, so the list can be
                // shorter than the selection.
                e.printStackTrace();
            }
        }
        return nodes;
    }
}
