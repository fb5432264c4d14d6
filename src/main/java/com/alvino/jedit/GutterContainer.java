/*
 * Gutter panel that holds further gutter panels side by side. Its preferred width is the sum of
 * their widths. Painting draws its own content first, then each child in a strip as wide as that
 * child.
 */
package com.alvino.jedit;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.LinkedList;
import java.util.List;

public class GutterContainer extends GutterPanel {

  // contains GutterPanels to be rendered in paint
  public List children;

  public GutterContainer(SyntaxTextArea editor) {
    super(editor);
    children = new LinkedList();
  }

  public void addPanel(GutterPanel panel) {
    children.add(panel);
  }

  public void removePanel(GutterPanel panel) {
    children.remove(panel);
  }

  public Dimension getPreferredSize() {
    int width = 0;
    // Height stays zero, and every element must be a GutterPanel or the cast throws.
    for (int i = 0; i<children.size(); i++) {
      GutterPanel panel = (GutterPanel) children.get(i);
      width += panel.getPreferredSize().width;
    }
    return new Dimension(width, 0);
  }

  public void paint(Graphics g) {
    super.paint(g);
    int x = 0;
    for (int i = 0; i < children.size(); i++) {
      GutterPanel panel = (GutterPanel) children.get(i);
      int width = panel.getPreferredSize().width;
      // Each child paints into a translated, clipped Graphics starting at its own x 0, so children
      // 20 and 30 wide begin at 0 and 20.
      Graphics child = g.create(x, 0, width, getHeight());
      panel.paint(child);
      child.dispose();
      x += width;
    }
  }
}
