package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.workspace.ApplicationListener;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.workspace.StudioApplicationEvent;
import com.alvino.ifxstudio.api.workspace.StudioApplicationException;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;

/**
 * The Manager of which Manages the Objects Explorer in use.
 */
public class ProjectExplorerManager implements ApplicationListener {
    private static ProjectExplorerManager instance = null;

    private int mode = -1;

    HashMap workspaceControllers = new HashMap();

    private ProjectExplorerManager() {
        // Nothing to do
    }

    /**
     * Returns the Instance of this Manager.
     */
    public synchronized static ProjectExplorerManager getInstance() {
        if (instance == null)
            instance = new ProjectExplorerManager();
        return instance;
    }

    /**
     * This method is called when a Workspace is Created.
     * Sets-up the Project Explorer into the Workspace with the configured Properties.
     * This applies the desired Panel configuration (Tabbed or Split)
     */
    private void initWorkspace(StudioWorkspace workspace) {
        WorkspaceController controller = getController(workspace);
        int viewMode = ExplorerSettings.viewMode.intValue();
        if (viewMode == 1)
            addProjectExplorer(workspace);
        else if (viewMode == 2)
            setupExplorer(workspace, false);

        controller.setViewMode(viewMode);
        SwingUtilities.invokeLater(new WorkspaceRepaintTask(this, workspace));
    }


    /**
     * Reloads the Project Explorer configuration for all open Workspaces.
     */
    public void refreshWorkspaces() {
        StudioWorkspace[] ws = StudioApplication.getApplication().getWorkspaces();
        for (int i = 0; i < ws.length; i++) {
            resetWorkspace(ws[i]);
            ws[i].refresh();
        }
    }

    /**
     * Schedules a switch to the Projects view on the next available slot
     * in the Event Queue.
     */
    public void scheduleShowProjectsView() {
        SwingUtilities.invokeLater(new ShowProjectsViewTask(this));
    }

    /**
     * This Method is called on demand to switch view to the Projects
     * Explorer.
     */
    private void showProjectsView() {
        int mode = (isTreeEnabled() ? 0x1 : 0x0);

        if (mode == 0x0) {
            ExplorerSettings.viewMode.setValue(1);
            refreshWorkspaces();
        }

        final StudioWorkspace currentWorkspace = StudioApplication.getCurrentWorkspace();
        final WorkspaceController controller = getController(currentWorkspace);

        if (ExplorerSettings.viewMode.intValue() == 1) {
            if (mode == 0x0)
                controller.getExplorer().selectProjectsNode();
        } else if (ExplorerSettings.viewMode.intValue() == 2) {
            currentWorkspace.setActiveExplorer(controller.getExplorer());
            if (mode == 0x0)
                controller.getExplorer().selectProjectsNode();
        }
    }

    /**
     * Returns true if a tree view is currently enabled.
     */
    public boolean isTreeEnabled() {
        final int vm = ExplorerSettings.viewMode.intValue();
        return (vm == 1 ||
            vm == 2);
    }

    /**
     * Returns the WorkspaceController instance bound to a particular Workspace
     * A workspace controller is created lazily, the first time it is requested.
     */
    private WorkspaceController getController(StudioWorkspace workspace) {
        WorkspaceController obj = (WorkspaceController) workspaceControllers.get(workspace);
        if (obj == null) {
            obj = new WorkspaceController(this);
            workspaceControllers.put(workspace, obj);
        }
        return obj;
    }

    /**
     * Registers a Workspace Controller with the specified components. This is used on demand
     * when explorer modes require changes to the bound panels.
     */
    private void registerController(StudioWorkspace workspace, Object main, ProjectObjectExplorer explorer) {
        WorkspaceController obj = getController(workspace);
        if (obj == null)
            obj = new WorkspaceController(this);
        obj.setMainComponent(main);
        obj.setExplorer(explorer);
        workspaceControllers.put(workspace, obj);
    }

    /**
     * Resets a Project Explorer Workspace
     * This called from refreshWorkspaces() to reset a Workspace
     */
    private void resetWorkspace(StudioWorkspace workspace) {
        WorkspaceController obj = getController(workspace);

        if (obj.getViewMode() == 1) {
            ((ProjectSplitPanel) obj.getMainComponent()).detach();
            obj.getExplorer();
            initWorkspace(workspace);
            return;
        } else if (obj.getViewMode() == 2) {
            StudioExplorer panel = (StudioExplorer) obj.getMainComponent();
            panel.getWorkspace().removeExplorer(panel);
        }
        initWorkspace(workspace);
    }

    /**
     * Sets-up an Explorer for the specified Workspace.
     */
    private void setupExplorer(StudioWorkspace workspace, boolean setActive) {
        ProjectObjectExplorer objExplorer =
            getProjectExplorer(workspace, null);
        StudioExplorer oldActive = workspace.getActiveExplorer();
        workspace.addExplorer(objExplorer);

        if (setActive)
            workspace.setActiveExplorer(objExplorer);
        else
            workspace.setActiveExplorer(oldActive);
        registerController(workspace, objExplorer, objExplorer);
    }

    /**
     * Sets up a Split Panel Explorer View into the Workspace.
     */
    private void addProjectExplorer(StudioWorkspace workspace) {
        StudioExplorer[] explorers = workspace.getExplorers();
        if (!(explorers[0] instanceof ProjectSplitPanel)) {
            ProjectObjectExplorer objExplorer = getProjectExplorer(workspace, explorers[0]);
            // create the wrapper panel
            ProjectSplitPanel panel = new ProjectSplitPanel(explorers[0], objExplorer);
            StudioExplorer activeExp = explorers[0];
            activeExp.getComponent();
            registerController(workspace, panel, objExplorer);

            // the divider location and the active explorer are applied on the Event Queue
            SwingUtilities.invokeLater(new WorkspaceLayoutTask(this, workspace, panel));
        }
    }

    protected void applyDividerLocation(StudioWorkspace workspace, ProjectSplitPanel panel) {
        int total = workspace.getFrame().getHeight() - 150;
        int dlPercentage = (int) ((total) * 0.75);

        // check if we override the default location
        int grabValue = ExplorerSettings.dividerLocation.intValue();
        if (grabValue > -1
            && grabValue < workspace.getFrame().getHeight()
            && grabValue > 150
            )
            dlPercentage = grabValue;

        // now we can set the divider location
        panel.getSplitPane().setDividerLocation(dlPercentage);
    }

    private synchronized ProjectObjectExplorer getProjectExplorer(StudioWorkspace workspace, StudioExplorer component) {
        WorkspaceController obj = getController(workspace);
        ProjectObjectExplorer objExplorer = obj.getExplorer();
        if (objExplorer == null) {
            objExplorer = new ProjectObjectExplorer(workspace, component);
            objExplorer.showNode(TreeNodeFactory.createRootNode(), false);
            obj.setExplorer(objExplorer);
        }
        return objExplorer;
    }


    // Application Listener Implementation:

    public void workspaceClosing(StudioWorkspace event) {
        // nothing to do here
    }

    public void workspaceCreated(StudioWorkspace aWorkspace) {
        initWorkspace(aWorkspace);
    }

    public void applicationEventPerformed(StudioApplicationEvent event) throws StudioApplicationException {
        // nothing to do here
    }

    /**
     * This causes the specified Folder to be selected in the Projects Tree.
     * The Tree is switched to the Projects Mode if required. The selection
     * is scheduled in the Event Queue, so it is effectively done at the
     * first available time
     */
    public void selectFolderLater(ProjectFolder folder) {
        SwingUtilities.invokeLater(new FolderSelectTask(this, folder));
    }

    /** Selects the specified Folder in the Projects View Tree or Tab */
    public void selectFolder(ProjectFolder folder) {
        showProjectsView();
        getController(StudioApplication.getCurrentWorkspace())
         .getExplorer().selectProjectFolder(folder);
    }

    /** Lets the scheduled refresh task switch to the Projects view. */
    static void accessShowProjectsView(ProjectExplorerManager manager) {
        manager.showProjectsView();
    }

}
