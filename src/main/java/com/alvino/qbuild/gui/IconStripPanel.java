/*
 * Paints its icons left to right in one row and reports the painted width as its preferred width,
 * so the preferred size reflects the strip only after a paint.
 */
package com.alvino.qbuild.gui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

public class IconStripPanel extends JComponent
{

    protected Icon icons[];
    int width;

    public IconStripPanel()
    {
        icons = new Icon[0];
    }

    public void setIcons(Icon icons[])
    {
        this.icons = icons;
    }

    public void paint(Graphics g)
    {
        boolean flag = TableVertex.flag;
        super.paint(g);
        // Starts at x=1 and advances by each non-null icon's width plus 2; null entries add no
        // spacing. While TableVertex.flag is set, nothing is painted and width stays 1.
        width = 1;
        int i = 0;
        do
        {
            if(flag || i >= icons.length)
                break;
            Icon icon = icons[i];
            if(!flag)
            {
                if(icon != null)
                {
                    icon.paintIcon(this, g, width, 1);
                    width += icon.getIconWidth() + 2;
                }
                i++;
            }
        } while(!flag);
    }

    public Dimension getPreferredSize()
    {
        Dimension dimension = super.getPreferredSize();
        dimension.setSize(width, dimension.getHeight());
        return dimension;
    }
}
