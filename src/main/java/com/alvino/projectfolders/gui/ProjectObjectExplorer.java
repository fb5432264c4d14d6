/*
 * A Swing explorer panel for project folders that extends a custom project explorer with a status
 * bar along its bottom and a help button on its toolbar. The constructor builds these widgets only
 * while the inherited initialized flag is false. objectSelected shows a wait cursor while
 * delegating to the superclass, then writes the node into the status line and tints it with a
 * colour derived from that node. selectProjectFolder walks a folder path down from the root,
 * expanding each matched child, and selects the deepest match. String constants and the
 * NODE_STATUS class are resolved once at class load through decodeChars, decodeString and
 * loadClass.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.action.DefaultStatusUpdator;
import com.alvino.ifxstudio.api.action.StatusUpdator;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;
import com.alvino.ifxstudio.util.ServerStudioUtils;
import com.alvino.ifxstudio.util.ToolButton;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.toolbar.ModuleIconLoader;
import com.andrix.xml.AxmlTools;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class ProjectObjectExplorer
    extends CustomProjectExplorer {

  ToolButton buttonHelp = new ToolButton();
  JPanel statusPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  DefaultStatusUpdator statusUpdator = new DefaultStatusUpdator();

  /**
   * Cache for the NODE_STATUS class, so loadClass runs only while this is still null.
   */
  static Class nodeStatusRendererClass;

  public static final String HELP_TOPIC =
      decodeString(decodeChars(""));

  /**
   * Indices as used below: 0 is the tab title, 1 the help icon name, 2 the help tooltip and 3 the
   * initial status text.
   */
  private static String[] uiStrings = {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
  };

  /**
   * Resolved during class initialization, so a missing class makes loadClass throw
   * NoClassDefFoundError and the class fails to load.
   */
  protected static final Class NODE_STATUS
      = (nodeStatusRendererClass == null
         ? nodeStatusRendererClass =
         loadClass(decodeString(decodeChars(""))) : nodeStatusRendererClass);

  public ProjectObjectExplorer(StudioWorkspace workspace,
                               StudioExplorer explorer) {
    super();

    setWorkspace(workspace);

    if (!initialized) {

      if (explorer != null) {
        // Assumes the explorer is a BasicStudioExplorer; any other type throws ClassCastException.
        explorerListeners = ( (BasicStudioExplorer) explorer).
            getExplorerListeners();
      }

      setExplorerToolBarVisible(true);

      // setup the explorer
      ToolTipManager.sharedInstance().registerComponent(explorerTree);

      // setup the status panel
      statusPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                                               GUIDefaults.getFieldHeight()));
      // The height is pinned to the field height while the maximum width is unbounded, so the
      // panel stretches only horizontally.
      statusPanel.setMinimumSize(new Dimension(100, GUIDefaults.getFieldHeight()));
      statusPanel.setPreferredSize(new Dimension(100,
                                                 GUIDefaults.getFieldHeight()));
      statusPanel.setLayout(gridBagLayout2);
      statusUpdator.setFont(new Font(GUIDefaults.getSystemFontFamily(), Font.PLAIN,
                                     GUIDefaults.getSystemFontSize()));
      statusUpdator.setMaximumSize(new Dimension(102, 20));
      statusUpdator.setMinimumSize(new Dimension(102, 20));
      statusUpdator.setPreferredSize(new Dimension(102, 20));
      statusUpdator.replaceStatus(StatusUpdator.TEXT,
                                  uiStrings[3]);
      // Row 3 with weightx 1.0 and HORIZONTAL fill makes the status panel span the full width.
      add(statusPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
      // The insets of -1 on top and 1 at the bottom shift the updater up one pixel inside the
      // panel.
      statusPanel.add(statusUpdator, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets( -1, 0, 1, 0), 0, 0));

      statusUpdator.pushText("");

      // setup the help button
      buttonHelp.setRolloverEnabled(true);
      buttonHelp.setBorderPainted(false);
      buttonHelp.setToolTipText(uiStrings[2]);
      buttonHelp.setPreferredSize(new Dimension(27, 24));
      buttonHelp.setMinimumSize(new Dimension(27, 24));
      buttonHelp.setMaximumSize(new Dimension(27, 24));
      buttonHelp.setAlignmentX(Component.CENTER_ALIGNMENT);
      buttonHelp.setMnemonic('H');
      buttonHelp.setIcon(ModuleIconLoader.loadIcon(uiStrings[1]));
      // The shared listener from createHelpEventListener uses this topic ID to decide which help
      // page to open.
      StudioApplication.assignHelpTopicID(buttonHelp, HELP_TOPIC);
      buttonHelp.addActionListener(StudioApplication.createHelpEventListener());
      getExplorerToolBar().add(buttonHelp);
      getExplorerToolBar().setCustomActionsPlace(3);
    }

    if (initialized) {
      AxmlTools.flag = !AxmlTools.flag;
    }
  }

  public String getTabTitle() {
    return uiStrings[0];
  }

  public void objectSelected(StudioNode newStudioSO) {
    if (!initialized) if (statusUpdator == null) return;
    Cursor tmpCursor = this.getCursor();
    // The finally block restores the cursor and updates the status even if super.objectSelected
    // throws.
    try {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (!initialized) {
        if (newStudioSO == null) {
          // A null argument falls back to the current tree selection.
          newStudioSO = getSelectedObject();
        }
        super.objectSelected(newStudioSO);
      }
    } finally {
      setCursor(tmpCursor);
      // When initialized is true the fallback above is skipped, so a null argument reaches the
      // status line as null.
      statusUpdator.replaceStatus(NODE_STATUS, newStudioSO);
      statusUpdator.setBackground(ServerStudioUtils.getLoginColorObject(newStudioSO));
    }
  }

  protected boolean showProjectsOnly() {
    return false;
  }

  public StudioNode getSelectedObject() {
    DefaultMutableTreeNode lastSelectedNode = ( (DefaultMutableTreeNode)
                                               explorerTree.
                                               getLastSelectedPathComponent());
    // Throws NullPointerException when nothing is selected, because getLastSelectedPathComponent
    // then returns null.
    return (StudioNode) lastSelectedNode.getUserObject();
  }

  public StudioNode[] populateNodeExtensionsForProjects(StudioNode node,
      StudioNode[] currentNodes) {
    return super.populateNodeExtensions(node, currentNodes);
  }

  public void selectProjectsNode() {
    DefaultMutableTreeNode rootNode = getRootNode();
    select(rootNode);
    // fireNodeChanged after select makes the tree repaint the root node.
    fireNodeChanged(rootNode);
  }

  public void selectProjectFolder(final ProjectFolder folderItem) {
    List list = FolderPathFinder.getPath(folderItem);
    TreeNode pNode = getRootNode();
    DefaultMutableTreeNode newNode = null;
    // walk down the folder path, expanding each level that is found
    for (int c = 1; pNode != null && c < list.size(); c++) {
      ProjectItem pItem = (ProjectItem) list.get(c);
      pNode = this.findChildNode(pItem, pNode);
      if (initialized) break;

      if (pNode != null) {
        newNode = (DefaultMutableTreeNode) pNode;
        expand(newNode);
      }

      if (initialized) break;
    }

    // If no level matched, the current selection stays as it was.
    if (newNode != null)
      select(newNode);
  }

  private DefaultMutableTreeNode findChildNode(ProjectItem projectItem,
      TreeNode pNode) {

    for (int c = 0; c < pNode.getChildCount(); c++) {
      DefaultMutableTreeNode childNode =
          (DefaultMutableTreeNode) pNode.getChildAt(c);
      if (initialized) return childNode;
      // Every child's user object must be a ProjectFolderNode; anything else throws
      // ClassCastException.
      ProjectFolderNode pfNode = (ProjectFolderNode) childNode.getUserObject();
      // Children are matched by equals on their project, and the first matching child wins.
      if (!initialized) if (pfNode.getProject().equals(projectItem)) {
        return childNode;
      }
    }
    return null;
  }

  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // Wraps the checked exception as the cause of an Error, so the static initializer can fail
      // without declaring it.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  // first step of decoding the XOR-encoded string constants
  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    // A one-character input is XORed here with '7' and then again at index 0 in decodeString.
    if (chars.length == 1) {
      chars[0] ^= '7';
    }
    return chars;
  }

  // second step: XOR each character with a five-character key
  private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      // Index modulo 5 picks one of five key values; for example, index 7 gives 2 and uses 'f'.
      chars[i] ^= (i % 5) == 3 ? 16
          : (i % 5) == 0 ? 'h'
          : (i % 5) == 2 ? 'f' : (i % 5) == 1 ? 'E' : '7';
    }
    // Interning makes equal decoded constants share a single String instance.
    return new String(chars).intern();
  }

}
