/*
 * Action that turns the node selected in the prefix tree into a name and passes it to
 * ChoiceDialog.select with 0.
 */
package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeItemPrefixListener implements ActionListener {
    
    private final ChoiceDialog owner;
    
    TreeItemPrefixListener(ChoiceDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ae) {
                        String user;
                        DefaultMutableTreeNode node;
                        node = (DefaultMutableTreeNode)ChoiceDialog.getPrefixTree(owner).getLastSelectedPathComponent();
                        if(node==null)
                            return;
                        user = (String) node.getUserObject();
                        // The comparison is by reference: only the dialog's own prefix instance
                        // maps to the empty string. Every other node loses its first character, so
                        // "xname" becomes "name".
                        if(user==ChoiceDialog.getPrefix(owner))
                            user="";
                        else user = user.substring(1);
                        
                        ChoiceDialog.select(owner, user, 0);
                    }
    
}
