/*
 * Action that selects in the choice dialog the String held by the tree's last selected node,
 * passing -1 where the prefix actions pass 0.
 */
package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeParentSelector implements ActionListener {
    
    private final ChoiceDialog owner;
    
    TreeParentSelector(ChoiceDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ae) {
                        // No selection leaves the dialog unchanged. Branch nodes other than the
                        // root are accepted, unlike with the double-click handler.
                        DefaultMutableTreeNode n = (DefaultMutableTreeNode)ChoiceDialog.getTree(owner).getLastSelectedPathComponent();
                        if(n==null)
                            return;
                        Object parent = n.getParent();
                        // a node without a parent is not selected
                        if(parent==null)
                            return;
                        ChoiceDialog.select(owner, (String)n.getUserObject(), -1);
                    }
    
}
