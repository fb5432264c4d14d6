/*
 * Remembers a component and, once trackPopup has run, the popup last shown over it;
 * getOwnerComponent prefers that popup and falls back to the component.
 */
package com.alvino.qbuild.gui;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Keeps the popup menu last shown over a component.
 */
class PopupOwner {
    private final Component component;
    private JPopupMenu popup;

    PopupOwner(Component component) {
        this.component = component;
    }

    static void trackPopup(PopupOwner owner, JPopupMenu popup) {
        owner.popup = popup;
    }

    static Component getOwnerComponent(PopupOwner owner) {
        return owner.popup != null ? owner.popup : owner.component;
    }
}
