/*
 * Project tree node for the chooser that reuses another node's explorer root and returns fixed
 * icons for its expanded and collapsed states. Both icons are loaded once, at class
 * initialization, from names built by the private decode helper.
 */
package com.alvino.projectfolders.gui.impl.treenodes.chooser;

import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.ProjectTreeNode;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.toolbar.ModuleIconLoader;

import javax.swing.Icon;

public class ChooserNode extends ProjectTreeNode implements StudioNode {

  private static final Icon collapsedIcon
      = ModuleIconLoader.loadIcon(decode(""));
  private static final Icon expandedIcon
      = ModuleIconLoader.loadIcon(decode(""));


  public ChooserNode(ProjectTreeNode node, BaseProjectNode parent) {
    // The wrapped node's user object must be an ObjectExplorerRoot, or this cast throws
    // ClassCastException.
    super((com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerRoot) node.getUserObject(), parent);
  }

  public Icon getExpandedIcon() {
    return expandedIcon;
  }

  public Icon getCollapsedIcon() {
    return collapsedIcon;
  }

  /**
   * Decodes an XOR-encoded icon name.
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key repeats every five characters, using 101, 102, 95, 100 and 15 for positions 0 to
      // 4; for example, index 7 gives 7 % 5 = 2, so key 95.
      switch (i % 5) {
        case 0:
          key = 101;
          break;
        case 1:
          key = 102;
          break;
        case 2:
          key = 95;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 15;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
