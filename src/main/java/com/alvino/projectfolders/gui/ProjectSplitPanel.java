/*
 * Wraps the workspace's first explorer and the project explorer in a vertical split and puts
 * itself in the workspace in the explorer's place; the constructor makes this swap and detach
 * reverses it. Every StudioExplorer call is forwarded to the wrapped explorer, so the workspace
 * still works on the first explorer's tree.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The workspace's first explorer with the project explorer below it; it takes the explorer's place in the
 * workspace and gives it back on detach. Tree calls go to the first explorer.
 */
public class ProjectSplitPanel extends JPanel implements StudioExplorer
{
    private final StudioExplorer main;
    private final JSplitPane splitPane;

    public ProjectSplitPanel(StudioExplorer main, ProjectObjectExplorer projects)
    {
        super(new BorderLayout());
        this.main = main;
        // The explorer leaves the workspace before its component goes into the split, and the
        // panel is added only after, so the workspace never holds both.
        main.getWorkspace().removeExplorer(main);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, main.getComponent(), projects.getComponent());
        add(splitPane);
        projects.addComponentListener(new PanelResizeListener(this));
        main.getWorkspace().addExplorer(this);
    }

    /** Puts the first explorer back in the workspace. */
    public void detach()
    {
        StudioWorkspace workspace = main.getWorkspace();
        // The order mirrors the constructor: the panel leaves before the explorer returns.
        workspace.removeExplorer(this);
        workspace.addExplorer(main);
    }

    public JSplitPane getSplitPane()
    {
        return splitPane;
    }

    /** Keeps the divider's place for the next workspaces. */
    void handleResize()
    {
        // Positions of 0 or less, such as before the split is laid out, are not stored, so the
        // saved place is kept.
        if (splitPane.getDividerLocation() > 0)
            ExplorerSettings.dividerLocation.setValue(splitPane.getDividerLocation());
    }

    /** Closing the panel turns the project explorer off in all workspaces. */
    boolean canClose()
    {
        // The mode switch runs later on the event thread, after this call returns; the panel
        // always agrees to close.
        SwingUtilities.invokeLater(new ModeSwitchTask(this));
        return true;
    }

    public JTree getTree()
    {
        // Tree operations act on the first explorer's tree, not on the project explorer.
        return main.getTree();
    }

    public StudioWorkspace getWorkspace()
    {
        return main.getWorkspace();
    }

    public Component getComponent()
    {
        // The panel itself is the component that stands in for the explorer.
        return this;
    }

    public void expand(DefaultMutableTreeNode treeNode)
    {
        main.expand(treeNode);
    }

    public void rebuildTree(DefaultMutableTreeNode treeNode, StudioNode node)
    {
        main.rebuildTree(treeNode, node);
    }

    public void refreshNode(DefaultMutableTreeNode treeNode, int detail)
    {
        main.refreshNode(treeNode, detail);
    }

    public void refreshTree(DefaultMutableTreeNode treeNode, int detail)
    {
        main.refreshTree(treeNode, detail);
    }
}
