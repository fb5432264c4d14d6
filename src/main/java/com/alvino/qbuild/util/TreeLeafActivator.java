/*
 * On a double-click in the leaf tree, confirms the choice dialog when a leaf node is selected. A
 * missing selection or a branch node does nothing.
 */
package com.alvino.qbuild.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeLeafActivator extends MouseAdapter {
    
    private final ChoiceDialog owner;
    
    TreeLeafActivator(ChoiceDialog chooser){
        super();
        owner = chooser;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        if(e.getClickCount()==2){
            DefaultMutableTreeNode node;
            // The last selected node is used, not the node under the mouse.
            node = (DefaultMutableTreeNode)ChoiceDialog.getLeafTree(owner).getLastSelectedPathComponent();
            if(node==null)
                return;
            if(node.isLeaf()){
                ChoiceDialog.confirm(owner);
            }
        }
    }
    
}
