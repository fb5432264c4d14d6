/*
 * Renders a table cell as a centred label that shows an icon only when the cell's value is a
 * positive Integer. Its colours come from UIManager, using keys chosen by the selection and focus
 * state. A single label is reused for every cell, so each call sets its icon and both colours
 * again. Icon names and colour keys are stored XOR-encoded and decoded once, when the class
 * initialises.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.util.IconLoader;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

class IndicatorCellRenderer implements TableCellRenderer
{
    JLabel label;
    /**
     * These static initialisers run at class load in declaration order, and each calls the static
     * helpers declared below.
     */
    static Icon defaultIcon = IconLoader.getIcon(decodeChars(xorChars("")));
    static Icon alternateIcon = IconLoader.getIcon(decodeChars(xorChars("")));
    static Icon activeIcon = IconLoader.getIcon(decodeChars(xorChars("")));
    private static String colorKeys[] = {
    	decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars(""))
    };
	
	// single-character strings get an extra XOR step before decoding
	private static char[] xorChars(String key){
		char res[] = key.toCharArray();
		for(;;){
			// Inputs of any other length pass through unchanged, and the outer loop always exits
			// after one pass.
			switch (res.length) {
				case 0: break;
				case 1: res[0] ^= 0x2c; break;
			}
			break;
		}
		return res;
	}
	
	private static String decodeChars(char[] ca){
		for(int i = 0; i < ca.length; i++) {
            int key;
            // The key cycles every five positions, so a three-character input is XORed with 89,
            // 114 and 84 at indexes 0, 1 and 2; the array is changed in place.
            switch(i % 5) {
                case 0: key = 89; break;
                case 1: key = 114; break;
                case 2: key = 84; break;
                case 3: key = 93; break;
                default: key = 44; break;
            }
            ca[i] ^= key;
        }
		return new String(ca).intern();
	}

    IndicatorCellRenderer()
    {
        label = new JLabel(" ");
        label.setOpaque(true);
        label.setHorizontalAlignment(JLabel.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null or non-Integer value counts as zero and gets no icon.
        int count = 0;
        if(value instanceof Integer){
            count = ((Integer)value).intValue();
        }
        if(count > 0)
            label.setIcon(activeIcon);
        else
            label.setIcon(null);
        // A selected cell uses colorKeys[0] as its background, with colorKeys[2] as foreground
        // when focused and colorKeys[1] otherwise; an unselected cell uses colorKeys[2] and
        // colorKeys[3].
        if(isSelected)
        {
            if(hasFocus)
                label.setForeground(UIManager.getColor(colorKeys[2]));
            else
                label.setForeground(UIManager.getColor(colorKeys[1]));
            label.setBackground(UIManager.getColor(colorKeys[0]));
        } else
        {
            label.setForeground(UIManager.getColor(colorKeys[2]));
            label.setBackground(UIManager.getColor(colorKeys[3]));
        }
        return label;
    }
}
