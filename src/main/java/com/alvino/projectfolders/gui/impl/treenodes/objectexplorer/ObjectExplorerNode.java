/*
 * A node for a folder entry. It keeps the entry's NodeDescriptor and opens the live DatabaseObject
 * through TreeNodeFactory only when it is first needed. Until then it shows a file icon, has no
 * children and no specification, and answers only its own two actions. Other actions are forwarded
 * to the live object. Folder nodes attach and detach it through processEvent, which records or
 * clears its explorer and tree node.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.api.ProjectNode;
import com.alvino.projectfolders.gui.LazyInformixAccessor;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;
import com.alvino.projectfolders.impl.FolderImpl;
import com.alvino.projectfolders.impl.FolderManager;

import java.sql.SQLException;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The node of a folder's entry: a saved database object, opened as a live node on first use.
 */
public class ObjectExplorerNode extends AbstractStudioNode implements ProjectNode {

  /** Takes the entry out of its folder. */
  protected static StudioAction projectAction = new StudioAction(ProjectActions.DEFAULT_ACTION, "", "", "",
      BaseProjectNode.projectIcon, (KeyStroke) null);

  /** Opens the live object's document. */
  protected static StudioAction explorerAction = new StudioAction(ProjectActions.LINK_ACTION, "", "", "",
      BaseProjectNode.linkIcon, (KeyStroke) null);

  protected String caption;
  protected String displayText;
  /**
   * Each instance gets its own array of the two shared actions; when allActions is not null, it
   * replaces this array in getCustomActions.
   */
  protected StudioAction[] ownActions = {projectAction, explorerAction};
  protected StudioAction[] allActions;

  private NodeDescriptor descriptor;
  private DatabaseObject explorerNode;
  /**
   * Copied from the live object's ID whenever one is set, or set directly through setID.
   */
  private int id;
  private StudioExplorer explorer;
  private DefaultMutableTreeNode treeNode;

  public ObjectExplorerNode() {
  }

  public ObjectExplorerNode(NodeDescriptor descriptor, ProjectFolderNode parent) throws SQLException {
    this.descriptor = descriptor;
    caption = descriptor.getName();
    // The parent's profile is used when it has one; otherwise the profile is looked up from the
    // descriptor.
    setLoginProfile(parent != null && parent.getLoginProfile() != null ? parent.getLoginProfile()
        : TreeNodeFactory.findProfile(descriptor));
  }

  public ObjectExplorerNode(DatabaseObject object, NodeDescriptor descriptor, BaseProjectNode parent) {
    this.descriptor = descriptor;
    setExplorerNode(object);
    caption = object.getCaption();
    // Here the profile comes from the live object's own session, because the object is already
    // open.
    setLoginProfile(object.getAccessor().getSession().getProfile());
  }

  public NodeDescriptor getObjectReference() {
    return descriptor;
  }

  /** The live object, opened from the descriptor on first use. */
  public StudioNode getObject() throws SQLException {
    // Only a DatabaseObject result is cached. Any other node type is opened again on every call,
    // and each call can reach the database.
    if (explorerNode != null) {
      return explorerNode;
    }
    StudioNode node = TreeNodeFactory.openNode(descriptor);
    if (node instanceof DatabaseObject) {
      setExplorerNode((DatabaseObject) node);
    }
    return node;
  }

  public DatabaseObject getExplorerNode() {
    return explorerNode;
  }

  public void setExplorerNode(DatabaseObject explorerNode) {
    this.explorerNode = explorerNode;
    // Setting null drops the object but keeps the last ID.
    if (explorerNode != null) {
      id = explorerNode.getID();
    }
  }

  /** The live object's accessor; until it is open, one that connects on first use. */
  public DatabaseAccessor getAccessor() {
    if (explorerNode != null) {
      return explorerNode.getAccessor();
    }
    // With no login profile there is no accessor; otherwise a lazy accessor for the descriptor's
    // database connects when first used.
    return getLoginProfile() == null ? null
        : LazyInformixAccessor.getAccessor(getLoginProfile(), descriptor.getDatabaseName());
  }

  public String getDatabase() {
    // The descriptor's values are preferred over the live object's; getOwner follows the same
    // rule.
    return descriptor != null ? descriptor.getDatabaseName() : explorerNode.getDatabase();
  }

  public String getOwner() {
    return descriptor != null ? descriptor.getOwner() : explorerNode.getOwner();
  }

  public String getTypeDescription() {
    try {
      // Can open the live object and so connect; on SQLException the trace is printed and null is
      // returned.
      StudioNode object = getObject();
      return object instanceof DatabaseObject ? ((DatabaseObject) object).getTypeDescription()
          : object.getSpecification();
    }
    catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  public Map getProperties() {
    return properties;
  }

  public int getID() {
    return id;
  }

  public void setID(int id) {
    this.id = id;
  }

  public String getCaption() {
    // displayText, when set, overrides the stored caption.
    return displayText != null ? displayText : caption;
  }

  public String getSpecification() {
    return explorerNode == null ? null : explorerNode.getSpecification();
  }

  public Icon getIcon(int kind) {
    return explorerNode == null ? BaseProjectNode.fileIcon : explorerNode.getIcon(kind);
  }

  public boolean allowsChildren() {
    return explorerNode != null && explorerNode.allowsChildren();
  }

  public StudioNode[] getChildren(boolean refresh) {
    return explorerNode == null ? new StudioNode[0] : explorerNode.getChildren(refresh);
  }

  public StudioAction[] getCustomActions() {
    return allActions != null ? allActions : ownActions;
  }

  public boolean isActionSupported(int code) {
    // The node's own actions are checked first. Until the object is open, only those count as
    // supported, and isActionEnabled gives the same answer.
    StudioAction[] actions = getCustomActions();
    for (int i = 0; actions != null && i < actions.length; i++) {
      if (actions[i].getCode() == code) {
        return true;
      }
    }
    return explorerNode != null && explorerNode.isActionSupported(code);
  }

  public boolean isActionEnabled(int code) {
    return isActionSupported(code);
  }

  /** Takes the entry out of its folder, or opens the live object's document; other actions go to the object. */
  public int performCustomAction(CustomActionEvent event) {
    try {
      if (event.getActionCode() == ProjectActions.DEFAULT_ACTION) {
        // Removal works only for an entry held directly by a FolderImpl; the whole folder manager
        // is saved afterwards.
        if (descriptor == null || !(descriptor.getParent() instanceof FolderImpl)) {
          return 0;
        }
        ((FolderImpl) descriptor.getParent()).removeItem(descriptor);
        FolderManager.getInstance().save();
        return 1;
      }
      if (event.getActionCode() == ProjectActions.LINK_ACTION) {
        // Opens the live object first if needed, then hands it to the workspace's object editor.
        StudioApplication.getCurrentWorkspace().invokeObjectEditor(getObject(), 132);
        return 1;
      }
      // All other codes are forwarded to the live object, which is opened on demand; SQLException
      // makes the result 0.
      return getObject().performCustomAction(event);
    }
    catch (SQLException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public Class getDocumentClass(int code) {
    return explorerNode == null ? null : explorerNode.getDocumentClass(code);
  }

  public int processEvent(NodeEvent event) throws Exception {
    // Event type 6 stores the explorer and tree node, and type 8 clears them;
    // ObjectExplorerFolderBase.detachChildren sends type 8.
    if (event.getEventType() == 6) {
      explorer = event.getExplorer();
      treeNode = event.getTreeNode();
      return 1;
    }
    if (event.getEventType() == 8) {
      explorer = null;
      treeNode = null;
      return 1;
    }
    return super.processEvent(event);
  }

  public DefaultMutableTreeNode getTreeNode() {
    return treeNode;
  }

  public StudioExplorer getExplorer() {
    return explorer;
  }

  public ProjectItem getProject() {
    // Returns the descriptor, so the folder treats the entry as this descriptor, for example when
    // removing it.
    return descriptor;
  }

  public void setLoginProfile(com.alvino.ifxstudio.api.db.LoginProfile loginProfile) {
    this.loginProfile = loginProfile;
  }

  /** Entries do not follow project events. */
  public void actionEventPerformed(CustomProjectEvent event) {
  }
}
