/*
 * Accepts every explorer, and matches database objects of type 1 or 4 that NodeSupport accepts.
 * For those, it puts custom child nodes ahead of any existing children. Type 4 gets a single
 * TableNode; type 1 gets a TableNode, a TableDetailsNode, a ColumnScore and two IndexCandidate
 * nodes. Nodes are otherwise passed through unchanged. The description is XOR-decoded from stored
 * characters when the class loads.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.ExplorerExtension;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import java.util.Arrays;
import java.util.Vector;

public class TableExplorerExtension implements ExplorerExtension {
    private Object owner;

    public TableExplorerExtension(Object owner) {
        this.owner = owner;
    }

    public String getDescription() {
        return description;
    }

    public boolean matchExplorer(StudioExplorer explorer) {
        return true;
    }

    public boolean matchNode(StudioNode node) {
        if (node instanceof DatabaseObject) {
            DatabaseObject dbObj = (DatabaseObject) node;

            // Both types fall through to the same NodeSupport check; any other type, or a node
            // that check rejects, ends at return false.
            switch (dbObj.getType()) {
                case 1:
                case 4:{
                    if(com.alvino.toolbar.NodeSupport.isSupported(node))
                    	return true;
                }
            }
        }
        return false;
    }

    public StudioNode[] overrideChildren(StudioNode parent,
                                         StudioNode[] childNodes) {

        StudioNode[] result = null;

        // The parent is cast without a check, so this relies on matchNode having accepted it
        // first.
        DatabaseObject dbObj = (DatabaseObject) parent;
        int objType = dbObj.getType();

        // With no existing children the custom nodes are the whole result. Otherwise they are
        // inserted in front, so a type 1 parent with three children yields eight nodes, with the
        // custom ones at indexes 0 to 4.
        if(childNodes == null || childNodes.length == 0) {
            if(objType == 4) {
                result = new StudioNode[1];
                result[0] = new TableNode(dbObj);

            } else {
                result = new StudioNode[5];
                result[0] = new TableNode(dbObj);
                result[1] = new TableDetailsNode(dbObj);
                result[2] = new ColumnScore(dbObj);
                // The two IndexCandidate children differ only in their second argument, 1 and 2.
                result[3] = new IndexCandidate(dbObj,1);
                result[4] = new IndexCandidate(dbObj,2);
            }
        }
        else {  
           
           Vector nodes = new Vector();
           nodes.addAll(Arrays.asList(childNodes));

           if(objType == 4) {
           nodes.insertElementAt(new TableNode(dbObj), 0);
           } 
           else {
           nodes.insertElementAt(new TableNode(dbObj), 0);
           nodes.insertElementAt(new TableDetailsNode(dbObj), 1);
           nodes.insertElementAt(new ColumnScore(dbObj), 2);
           nodes.insertElementAt(new IndexCandidate(dbObj,1), 3);
           nodes.insertElementAt(new IndexCandidate(dbObj,2), 4);
           }

           
           result = (StudioNode[])nodes.toArray(new StudioNode[0]);

        }

        return result;

    }


    public StudioNode overrideNode(StudioNode node) {
        // do not overide nodes
        return node;
    }
    
    private static String description;

    static {
        // XOR-decode the stored description
        char[] chars = "".toCharArray();
        // Each character is XORed with a key picked by its index modulo 5 (114, 29, 59, 44, 68),
        // so index 6 uses 29.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 114; break;
                case 1: key = 29; break;
                case 2: key = 59; break;
                case 3: key = 44; break;
                default: key = 68; break;
            }
            chars[i] ^= key;
        }
        description = new String(chars).intern();
    }
}
