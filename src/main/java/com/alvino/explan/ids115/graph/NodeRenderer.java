/*
 * Paints a graph node as a filled, outlined box with an optional 16-pixel icon and a bold title.
 * When details exist, it adds a separator line and then one plain row for each detail line, split
 * by a pattern unmasked at class load. All colours, the icon and the texts come from the NodeInfo
 * of the NodeView given at construction.
 */
package com.alvino.explan.ids115.graph;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jgraph.graph.VertexRenderer;

class NodeRenderer extends VertexRenderer {
    private final NodeView node;

    NodeRenderer(NodeView node) {
        this.node = node;
    }

    public void paint(Graphics g) {
        super.paint(g);
        node.configure(g);

        // Paint Background

        g.setColor(node.getNodeInfo().getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(node.getNodeInfo().getForeground());
        // The minus one keeps the right and bottom border edges inside the component.
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        int x = 5;
        int y = 5;
        Icon img = node.getNodeInfo().getIcon();
        if (img != null) {
            // The icon must be an ImageIcon, otherwise the cast throws; the title then starts 20
            // pixels further right.
            g.drawImage(((ImageIcon) img).getImage(), x, y, 16, 16, null);
            x += 20;
        }
        g.setColor(node.getNodeInfo().getForeground());
        Font pfont = g.getFont();
        int fs = pfont.getSize();
        // Example: a 20-point font is capped to 17, giving a bold title at 17 and detail rows at
        // 16.
        if (fs>=18) {
            fs = 17;
        }
        Font hfont = pfont.deriveFont(Font.BOLD, fs);
        Font font = pfont.deriveFont(Font.PLAIN, fs-1);
        // Paint the text
        String text = node.getNodeInfo().getTitle();
        g.setFont(hfont);
        y = y + hfont.getSize();
        g.drawString(text, x, y);
        String caption = node.getNodeInfo().getDetails();
        if (caption == null) {
            return;
        }
        // With a 17-point header, the title baseline is 22 and this step gives 22 again. The
        // separator then sits at 24 and detail rows at 43, 62 and so on, since each row steps by 2
        // plus the header size.
        y = y - hfont.getSize() + Math.max(hfont.getSize(), 16);
        y += 2;
        g.drawLine(0, y, getWidth(), y);
        String[] lines = caption.split(splitPattern);
        for (int i = 0; i < lines.length; i++) {
            text = lines[i];
            y += 2;
            y += hfont.getSize();
            g.setFont(font);
            g.drawString(text, 7, y);
        }
    }

    private static String splitPattern;

    static {
        // Uses the same five-position XOR scheme with its own keys; the result is the regular
        // expression passed to String.split.
        char[] ac = "".toCharArray();
        for (int k = 0; k < ac.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 121;
                    break;
            }
            ac[k] = (char) (ac[k] ^ key);
        }

        splitPattern = (new String(ac)).intern();
    }
}
