// Plain stand-in for the host IDE: a document that the workspace shows as a tab.
package com.alvino.ifxstudio.api.workspace;

import com.alvino.ifxstudio.api.explorer.StudioNode;

import javax.swing.JPanel;

public class PanelDocument extends JPanel {
    private StudioNode node;

    public PanelDocument() {
    }

    /** Shows the node; the form type is the action that opened it. */
    public void loadObject(StudioNode node, int formType) {
        this.node = node;
    }

    public StudioNode getStudioNode() {
        return node;
    }

    /** The caption of the node it shows. */
    public String getTitle() {
        return node == null ? null : node.getCaption();
    }
}
