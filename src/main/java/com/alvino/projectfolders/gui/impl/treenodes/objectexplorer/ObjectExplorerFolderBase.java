/*
 * Shows a Folder in the tree: its children are rebuilt from its sub-folders, entries and records.
 * Each child gets the column properties listed in propertyKeys. Custom actions are sent to dialogs
 * and choosers; their results are added to the FolderImpl, after which the node is expanded.
 * Static set-up runs top to bottom: keys, then texts, then actions that use both.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.ifxstudio.PropertiesManager;
import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.ifxstudio.util.ServerStudioUtils;
import com.alvino.projectfolders.api.ActionCodes;
import com.alvino.projectfolders.api.Folder;
import com.alvino.projectfolders.api.FolderEntry;
import com.alvino.projectfolders.api.FolderRecord;
import com.alvino.projectfolders.api.ProjectNode;
import com.alvino.projectfolders.gui.FolderDetailsDialog;
import com.alvino.projectfolders.gui.FolderPropertiesEditor;
import com.alvino.projectfolders.gui.ObjectChooser;
import com.alvino.projectfolders.gui.RecordChooser;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.ProjectNodeComparator;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;
import com.alvino.projectfolders.impl.FolderImpl;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * An <code>ObjectExplorerFolderBase</code> represents a folder whose children are its sub-folders,
 * entries and records.
 */
public class ObjectExplorerFolderBase extends BaseProjectNode {

  /**
   * Both icons are loaded once, at class load, and shared by every folder node.
   */
  private static final Icon collapsedIcon
      = com.alvino.toolbar.ModuleIconLoader.loadIcon(decodeString(decodeChars("")));

  private static final Icon expandedIcon
      = com.alvino.toolbar.ModuleIconLoader.loadIcon(decodeString(decodeChars("")));
  /**
   * These blank finals get their values in the static block below, which must assign each of them
   * exactly once.
   */
  public static final String
      KEYS_PROPERTY,
      HEADER_KEY,
      OBJECT_KEY,
      TYPE_KEY,
      NAME_KEY;
  protected static final String
      TYPE_DESCRIPTION_KEY,
      OWNER_KEY,
      NODE_KEY,
      DATABASE_KEY,
      PARENT_KEY,
      CAPTION_PROPERTY;
  private static Icon attachAndSaveIcon;
  protected static StudioAction attachAndSaveAction;
  private static final String[] propertyKeys;
  protected static Comparator nodeComparator;
  protected static final StudioAction[] customActions;

  static {
    // Static initializers run in the order they appear, so this block sets the keys before
    // propertyKeys and the actions are built from them further down.
    CAPTION_PROPERTY = decodeString(decodeChars(""));
    DATABASE_KEY = decodeString(decodeChars(""));
    KEYS_PROPERTY = decodeString(decodeChars(""));
    OBJECT_KEY = decodeString(decodeChars(""));
    TYPE_KEY = decodeString(decodeChars(""));
    TYPE_DESCRIPTION_KEY = decodeString(decodeChars(""));
    NAME_KEY = decodeString(decodeChars(""));
    OWNER_KEY = decodeString(decodeChars(""));
    PARENT_KEY = decodeString(decodeChars(""));
    NODE_KEY = decodeString(decodeChars(""));
    HEADER_KEY = decodeString(decodeChars(""));
  }

  /**
   * Indexes used below: 0 is the default caption, 2 and 1 wrap the delete prompt, 3 joins a
   * caption, 4 is the document class name, 5 is the small header, and 6 to 8 are the
   * attach-and-save action texts.
   */
  private static String[] texts = new String[]{
      decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars(""))};

  static {
    attachAndSaveIcon = com.alvino.toolbar.ModuleIconLoader.loadIcon(decodeString(decodeChars("")));
    // Lists the child properties, in order, that addChild fills for every child, so a new column
    // key must be added both here and in addChild.
    propertyKeys = new String[]{NODE_KEY, TYPE_DESCRIPTION_KEY, DATABASE_KEY, OWNER_KEY};
    // Built with a null KeyStroke, so the action has no keyboard shortcut.
    attachAndSaveAction = new StudioAction(ActionCodes.ATTACH_AND_SAVE,
                                      texts[6],
                                      texts[7],
                                      texts[8],
                                      attachAndSaveIcon,
                                      (KeyStroke) null);
    nodeComparator = new ProjectNodeComparator();
    // The actions not declared here come from the superclass. One shared array is returned to
    // every folder node, so changing it changes all of them.
    customActions = new StudioAction[]{
        propertiesAction,
        openAction,
        newAction,
        deleteAction,
        renameAction,
        collapseAction,
        exploreAction,
        ActionPool.separator,
        attachAndSaveAction,
        removeAction
    };
    // These actions are static and shared, so hiding them from the toolbar applies everywhere they
    // are used.
    openAction.setForToolbar(false);
    collapseAction.setForToolbar(false);
    removeAction.setForToolbar(false);
    attachAndSaveAction.setForToolbar(false);
  }



  /**
   * Constructs a new <code>ObjectExplorerFolderBase</code> referencing the user object <code>object</code>.
   *
   * @param object the user object.
   * @param parent the parent node.
   */
  public ObjectExplorerFolderBase(Folder object, com.alvino.projectfolders.api.ProjectFolderNode parent) {
    super(object, parent);
    // KEYS_PROPERTY tells which child properties to show, while the small header stored here is
    // overridden at read time by getProperty.
    putProperty(KEYS_PROPERTY, propertyKeys);
    putProperty(PropertiesManager.HEADER_TEXT_SMALL, texts[5]);
  }

  public Icon getExpandedIcon() {
    return expandedIcon;
  }

  public Icon getCollapsedIcon() {
    return collapsedIcon;
  }

  public boolean allowsChildren() {
    return true;
  }

  /**
   * Appends without sorting, so callers that want order must call sortChildren.
   */
  public void addChild(StudioNode node) {
    children.add(node);
    if (node instanceof ObjectExplorerNode) {
      ObjectExplorerNode explorerNode = (ObjectExplorerNode) node;
      try {
        // If wrapping in CaptionedExplorerNode fails, NODE_KEY falls back to the node itself so
        // the column still has a value.
        node.putProperty(NODE_KEY, new CaptionedExplorerNode(explorerNode));
      }
      catch (SQLException e) {
        node.putProperty(NODE_KEY, node);
        e.printStackTrace();
      }
      node.putProperty(DATABASE_KEY, explorerNode.getDatabase());
      node.putProperty(OWNER_KEY, explorerNode.getOwner());
      node.putProperty(TYPE_DESCRIPTION_KEY, explorerNode.getTypeDescription());
    }
    else {
      // Nodes that are not entries get empty database and owner values, and their specification
      // stands in as the type description.
      node.putProperty(NODE_KEY, node);
      node.putProperty(DATABASE_KEY, "");
      node.putProperty(OWNER_KEY, "");
      node.putProperty(TYPE_DESCRIPTION_KEY, node.getSpecification());
    }
  }

  public StudioNode[] getChildren(boolean reload) {
    // Children are rebuilt when a reload is asked for or none are cached, so an empty folder
    // rebuilds on every call.
    if (reload || children.size() <= 0) {
      // Old children are detached first so they are told they have left the tree before the list
      // is cleared.
      detachChildren();
      Folder folder = (Folder) this.getProject();
      for (Folder childFolder : (Set<Folder>) folder.getSubFolders()) {
        this.addChild(TreeNodeFactory.createTreeNode(childFolder, this, this.getLoginProfile()));
      }
      for (Object child : folder.getEntries()) {
        // Entries for which the factory returns null are left out.
        ProjectNode myChild = TreeNodeFactory.createEntryNode((FolderEntry) child, this, this.getLoginProfile());
        if (myChild != null)
          this.addChild(myChild);
      }
      // Sub-folders and entries are sorted together, while records are added after the sort and so
      // stay at the end in the folder's own order.
      sortChildren();
      for (Object record : folder.getRecords()) {
        try {
          // Record nodes get a null login profile, and a record that fails to build is logged and
          // skipped.
          this.addChild(TreeNodeFactory.createRecordNode((FolderRecord) record, this, null));
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return getChildArray();
  }

  /**
   * Detaches all currently cached children from this node.
   */
  protected void detachChildren() {
    StudioNode[] list = getChildArray();
    for (int i = 0; i < list.length; i++) {
      try {
        // Sends event type 8, which ObjectExplorerNode answers by dropping its explorer and tree
        // node. Each child's failure is logged so the rest are still detached.
        list[i].processEvent(new NodeEvent(getExplorer(), 8));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    children.clear();
  }

  /**
   * Returns an array containing all custom <code>StudioActions</code> which this node
   * is capable of responding to.
   *
   * @return the array of custom <code>StudioAction</code> objects for this node.
   */
  public StudioAction[] getCustomActions() {
    return customActions;
  }

  /**
   * @param code the action code.
   * @return <code>true</code> if the supplied code refers to an action
   * which is currently enabled; <code>false</code> otherwise.
   */
  public boolean isActionEnabled(int code) {
    // Must list the same codes as isActionSupported, in any order. performCustomAction has no
    // branch for 130 or 132, so those return 0 there.
    return code == ActionCodes.SHOW_DETAILS || code == ActionCodes.IMPORT_RECORDS
                       || code == ActionCodes.ATTACH_AND_SAVE
                       || code == ActionCodes.DELETE_FOLDER || code == ActionCodes.OPEN_DOCUMENT
                       || code == 130 || code == 132 || code == ActionCodes.EDIT_PROPERTIES
                       || code == ActionCodes.IMPORT_CHILDREN
                       || code == ActionCodes.IMPORT_CHILDREN_RECURSIVE
                       || code == ActionCodes.REMOVE_NODE;
  }

  /**
   * @param code the action code.
   * @return <code>true</code> if the supplied code refers to an action
   * to which this node is capable of responding; <code>false</code> otherwise.
   */
  public boolean isActionSupported(int code) {
    return code == ActionCodes.SHOW_DETAILS || code == ActionCodes.IMPORT_RECORDS
                       || code == ActionCodes.DELETE_FOLDER
                       || code == ActionCodes.ATTACH_AND_SAVE || code == ActionCodes.OPEN_DOCUMENT
                       || code == 130 || code == 132 || code == ActionCodes.EDIT_PROPERTIES
                       || code == ActionCodes.IMPORT_CHILDREN
                       || code == ActionCodes.IMPORT_CHILDREN_RECURSIVE
                       || code == ActionCodes.REMOVE_NODE;
  }

  /**
   * Handles all custom actions for this node.
   *
   * @param event the parent <code>CustomActionEvent</code>.
   * @return <code>1</code> if the action is handled; <code>0</code> otherwise.
   */
  public int performCustomAction(CustomActionEvent event) {
    // Returns 1 whenever a branch matches, even if the user then cancels the dialog it opens.
    if (event.getActionCode() == ActionCodes.SHOW_DETAILS) {
      showDetails();
    }
    else if (event.getActionCode() == ActionCodes.IMPORT_RECORDS) {
      importRecords();
    }
    else if (event.getActionCode() == ActionCodes.IMPORT_CHILDREN) {
      importChildren();
    }
    else if (event.getActionCode() == ActionCodes.IMPORT_CHILDREN_RECURSIVE) {
      importChildrenRecursive();
    }
    else if (event.getActionCode() == ActionCodes.DELETE_FOLDER) {
      confirmDelete();
    }
    else if (event.getActionCode() == ActionCodes.OPEN_DOCUMENT) {
      openDocument();
    }
    else if (event.getActionCode() == ActionCodes.EDIT_PROPERTIES) {
      editProperties();
    }
    else if (event.getActionCode() == ActionCodes.ATTACH_AND_SAVE) {
      BaseProjectNode.attachNodeAndSave(this);
    }
    else if (event.getActionCode() == ActionCodes.REMOVE_NODE) {
      BaseProjectNode.removeNode(this);
    }
    else {
      return 0;
    }
    return 1;
  }

  /**
   * Called by <code>performCustomAction()</code> to let the user choose objects and add them to this node's folder.
   */
  private void importChildren() {
    Folder folder = (Folder) this.getProject();
    // Passing false asks the chooser for the chosen objects only; importChildrenRecursive passes
    // true. A null list means cancel, and nothing changes.
    List list = ObjectChooser.chooseObjects(this, false);
    if (list == null) {
      return;
    }
    StudioNode[] nodes = (StudioNode[]) list.toArray(new StudioNode[list.size()]);
    ((FolderImpl) folder).addNodes(nodes);
    // Expanding after adding makes the new nodes visible at once.
    getExplorer().expand(getTreeNode());
  }

  private void importChildrenRecursive() {
    Folder folder = (Folder) this.getProject();
    List list = ObjectChooser.chooseObjects(this, true);
    if (list == null) {
      return;
    }
    StudioNode[] nodes = (StudioNode[]) list.toArray(new StudioNode[list.size()]);
    ((FolderImpl) folder).addNodes(nodes);
    getExplorer().expand(getTreeNode());
  }

  /**
   * Called by <code>performCustomAction()</code> to open the property editor for this node's folder.
   */
  private void editProperties() {
    FolderPropertiesEditor.edit((Folder) this.getProject());
  }

  /**
   * Called by <code>performCustomAction()</code> to open a new document for this node.
   */
  private void openDocument() {
    com.alvino.projectfolders.gui.ProjectDocument doc = new com.alvino.projectfolders.gui.ProjectDocument();
    doc.loadObject(this, 0);
    StudioApplication.getCurrentWorkspace().addDocument(doc);
  }

  /**
   * Called by <code>performCustomAction()</code> to prompt the user for deletion confirmation of this node's folder,
   * and if confirmed, remove the folder from the owning node's folder.
   */
  private void confirmDelete() {
    // Builds the prompt as texts[2], then the caption, then texts[1].
    String msg = new StringBuffer().
        append(texts[2]).
        append(getCaption()).
        append(texts[1]).toString();
    // Any answer other than yes, including closing the dialog, leaves the folder in place.
    if (NarrowOptionPane.showConfirmDialog(StudioApplication.
                                               getCurrentFrame(), msg,
                                           JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }
    ((Folder) this.getOwningNode().getProject()).removeSubFolder((Folder) this.getProject());
  }

  /**
   * Called by <code>performCustomAction()</code> to let the user choose records and add them to this node's folder.
   */
  private void importRecords() {
    Folder folder = (Folder) this.getProject();
    // Each selected file becomes a TreeNodeBase record through RecordChooser.recordNodes.
    List list = RecordChooser.chooseRecords(this);
    if (list == null) {
      return;
    }
    StudioNode[] nodes = (StudioNode[]) list.toArray(new StudioNode[list.size()]);
    ((FolderImpl) folder).addNodes(nodes);
    getExplorer().expand(getTreeNode());
  }

  /**
   * Called by <code>performCustomAction()</code> to display the details of this node's folder.
   */
  private void showDetails() {
    Folder folder = (Folder) this.getProject();
    FolderDetailsDialog.showDialog(folder, false);
  }

  /**
   * Sorts all current children.
   */
  protected void sortChildren() {
    // Orders children with ProjectNodeComparator; getChildren calls it before records are added.
    Collections.sort(children, nodeComparator);
  }

  public StudioNode[] refresh(StudioNode[] nodes, final int i) {
    // Both arguments are ignored; a refresh always rebuilds every child.
    return getChildren(true);
  }

  public Class getDocumentClass(int i) {
    // The class is cached in a static field, so the first call loads it for all folder nodes and
    // the argument never changes the result.
    if (documentClass == null) {
      documentClass = loadClass(texts[4]);
    }
    return documentClass;
  }

  public Object getProperty(Object key) {
    if (PropertiesManager.HEADER_TEXT_SMALL.equals(key)) {
      // Computed on each read from the folder's current description, so edits show without
      // rebuilding the node.
      return buildCaption((Folder) this.getProject(), getDefaultCaption());
    }
    if (CAPTION_PROPERTY.equals(key)) {
      // The description is returned with newlines flattened so it fits on one line.
      return flattenNewlines(((Folder) this.getProject()).getDescription());
    }
    return super.getProperty(key);
  }

  /**
   * With typeDescription T and description "a\nb", the result is T, then texts[3], then "a b".
   * When ServerStudioUtils.isEmpty reports the description empty, T alone is returned.
   */
  public static Object buildCaption(Folder folder, String typeDescription) {
    String text = folder.getDescription();
    if (ServerStudioUtils.isEmpty(text)) {
      return typeDescription;
    }
    return new StringBuffer().append(typeDescription).append(texts[3]).append(
        flattenNewlines(text)).toString();
  }

  /**
   * A null source gives "", and only '\n' is replaced, so "a\r\nb" becomes "a\r b".
   */
  private static String flattenNewlines(String source) {
    if (source == null) {
      return "";
    }
    return source.replace('\n', ' ');
  }

  protected String getDefaultCaption() {
    return texts[0];
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException x) {
      // Rethrows as an Error with the original cause, so callers need no catch and the lookup
      // failure is kept in the trace.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
    }
  }

  /**
   * First decoding step: a single-character string has its character XOR-ed with a fixed key.
   */
  private static char[] decodeChars(String s) {
    // toCharArray returns a new array, so changing it leaves the string s unchanged.
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x44;
    }
    return chars;
  }

  /**
   * Second decoding step: every character is XOR-ed with a repeating five-value key.
   */
  private static String decodeString(char[] chars) {
    // Changes the array in place; the key depends on the position modulo 5, so the same key recurs
    // every five characters.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 19;
          break;
        case 1:
          key = 98;
          break;
        case 2:
          key = 71;
          break;
        case 3:
          key = 70;
          break;
        default:
          key = 68;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal results share a single String instance.
    return new String(chars).intern();
  }

  /**
   * Filled by getDocumentClass on first use and shared by all instances.
   */
  static Class documentClass;
  public static int guard;
}
