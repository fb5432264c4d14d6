/*
 * Just before a popup menu appears, records it with the popup owner. Under the large Windows font
 * setting, it also gives the owner component a plain font one point above the system font size.
 * The cancel and hide callbacks do nothing.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.GUIDefaults;

import java.awt.Font;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuFontListener implements PopupMenuListener {
    private final PopupOwner popupOwner;

    PopupMenuFontListener(PopupOwner popupOwner) {
        this.popupOwner = popupOwner;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // Only sources that are JPopupMenu instances are tracked; any other source is skipped
        // without error.
        if (e.getSource() instanceof JPopupMenu)
            PopupOwner.trackPopup(popupOwner, (JPopupMenu)e.getSource());
        // The size is derived from the system font size. A system size of 12, for example, gives a
        // plain font of 13.
        if (GUIDefaults.isWindowsLargeFont()) PopupOwner.getOwnerComponent(popupOwner).setFont(
            new Font(fontName, Font.PLAIN, GUIDefaults.getSystemFontSize() + 1));
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    /**
     * Set once by the static initialiser below, before any popup event can use it.
     */
    private static String fontName;

    // the font name is stored XOR-encoded
    static {
        char[] chars = "".toCharArray();
        // Each character is XORed with one of five keys picked by its position modulo five, so the
        // keys repeat along the string.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        fontName = new String(chars).intern();
    }
}
