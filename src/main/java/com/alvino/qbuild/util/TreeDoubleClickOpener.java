/*
 * On a double-click, selects in the choice dialog the name held by the tree's last selected node,
 * passing -1 as the second argument.
 */
package com.alvino.qbuild.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeDoubleClickOpener extends MouseAdapter {
    
    private final ChoiceDialog owner;
    
    TreeDoubleClickOpener(ChoiceDialog chooser){
        super();
        owner = chooser;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        String n; DefaultMutableTreeNode node;
        if(e.getClickCount()==2){
            node = (DefaultMutableTreeNode)ChoiceDialog.getTree(owner).getLastSelectedPathComponent();
            if(node==null)
                return;
            // Branch nodes are ignored. Only leaves are selected, and their user object must be a
            // String.
            if(!node.isLeaf())
                return;
            n=(String)node.getUserObject();
            ChoiceDialog.select(owner, n, -1);
        }
    }
    
}
