/*
 * Shows a UrlProjectItem record. A file: URL is mapped to a File, and a directory gets one child
 * TreeNodeBase per listed file, sorted with FileNameComparator. Collapse schedules a TreeRefresher
 * on the Swing event thread, and remove takes the record out of its FolderImpl and saves.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.UrlProjectItem;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.impl.FolderImpl;
import com.alvino.projectfolders.impl.FolderManager;
import com.alvino.projectfolders.impl.UrlFolder;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The node of a file or URL record; a directory lists its files, sorted by name.
 */
public class TreeNodeBase extends BaseProjectNode {

  protected static StudioAction addFolderAction = new StudioAction(ProjectActions.NEW, "", "", "",
      folderIcon, (KeyStroke) null);
  protected static StudioAction addFileAction = new StudioAction(ProjectActions.LINK, "", "", "",
      fileIcon, (KeyStroke) null);
  protected static StudioAction renameFolderAction = new StudioAction(ProjectActions.RENAME, "", "", "",
      settingsIcon, (KeyStroke) null);
  protected static StudioAction removeFolderAction = new StudioAction(ProjectActions.REMOVE, "", "", "",
      closeIcon, (KeyStroke) null);

  private boolean refreshing;

  public TreeNodeBase(UrlProjectItem item, ProjectFolderNode parent) {
    super(item, parent);
  }

  private File getFile() {
    UrlProjectItem item = (UrlProjectItem) getProject();
    // Only the file protocol maps to a File; any other URL gives null, so the node cannot expand
    // and shows the file icon.
    return "file".equals(item.getUrl().getProtocol()) ? new File(item.getUrl().getPath()) : null;
  }

  public boolean allowsChildren() {
    return getFile() != null && getFile().isDirectory();
  }

  public Icon getIcon(int kind) {
    return allowsChildren() ? folderIcon : fileIcon;
  }

  public StudioNode[] getChildren(boolean refresh) {
    // Children are listed again whenever the list is empty, so an empty directory is re-read on
    // every call.
    if (refresh || children.isEmpty()) {
      children.clear();
      // listFiles returns null when the directory cannot be read, which leaves the node with no
      // children.
      File[] files = allowsChildren() ? getFile().listFiles() : null;
      if (files != null) {
        Arrays.sort(files, new FileNameComparator(this));
        for (int i = 0; i < files.length; i++) {
          try {
            // Listed files get a UrlFolder with a null parent, so REMOVE returns 0 for them and
            // only the record held by the folder can be removed.
            addChild(new TreeNodeBase(new UrlFolder(files[i].toURI().toURL(), null), this));
          }
          catch (MalformedURLException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return getChildArray();
  }

  public StudioAction[] getCustomActions() {
    // A new array is built on each call, so callers may change it freely.
    return new StudioAction[] {collapseAction, removeFolderAction};
  }

  /** COLLAPSE reads the tree again; REMOVE takes the record out of its folder. */
  public int performCustomAction(CustomActionEvent event) {
    if (event.getActionCode() == ProjectActions.COLLAPSE) {
      // invokeLater runs the refresh on the event thread after the current action returns.
      SwingUtilities.invokeLater(new TreeRefresher(this));
      return 1;
    }
    if (event.getActionCode() == ProjectActions.REMOVE && getProject().getParent() instanceof FolderImpl) {
      ((FolderImpl) getProject().getParent()).removeItem(getProject());
      FolderManager.getInstance().save();
      return 1;
    }
    return 0;
  }

  /** The tree node of the record that its folder holds, above the files listed below it. */
  public DefaultMutableTreeNode getRootNode() {
    // Climbs the owning nodes while they are TreeNodeBase; for a file two levels under a record,
    // this returns the record's tree node.
    return getOwningNode() instanceof TreeNodeBase ? ((TreeNodeBase) getOwningNode()).getRootNode() : getTreeNode();
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }
}
