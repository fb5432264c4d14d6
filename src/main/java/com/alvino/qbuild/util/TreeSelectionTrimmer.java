/*
 * Double-click counterpart of TreeItemPrefixListener: on a leaf of the prefix tree, it maps the
 * node's String to a name and passes it to ChoiceDialog.select with 0.
 */
package com.alvino.qbuild.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeSelectionTrimmer extends MouseAdapter {
    
    private final ChoiceDialog owner;
    
    TreeSelectionTrimmer(ChoiceDialog chooser){
        super();
        owner = chooser;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        String n; DefaultMutableTreeNode node;
        if(e.getClickCount()==2){
            node = (DefaultMutableTreeNode)ChoiceDialog.getPrefixTree(owner).getLastSelectedPathComponent();
            if(node==null)
                return;
            if(!node.isLeaf())
                return;
            n=(String) node.getUserObject();
            // Reference comparison: only the dialog's prefix instance becomes "". Any other text
            // drops its first character, so "xcol" becomes "col".
            if(n==ChoiceDialog.getPrefix(owner))
                n="";
            else
                n= n.substring(1);
            ChoiceDialog.select(owner, n, 0);
        }
    }
    
}
