/*
 * Attaches to DatabaseObject nodes of type 101 while the enabled flag is set. It adds no custom
 * actions, returns the incoming icon, and leaves action support to the node. For code 132 it
 * supplies a document class whose name is XOR-decoded at class load. That class is loaded by
 * reflection on first request and cached in a static field.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import javax.swing.Icon;

public class TableNodeExtension implements NodeExtension {

    /**
     * Package-visible switch; while false, matchNode rejects every node.
     */
    boolean enabled = true;

    public TableNodeExtension() {
    }

    public boolean matchNode(StudioNode node) {
    	
        if(enabled) {
        {
            // Non-database nodes and any type other than 101 are rejected.
            if(!(node instanceof DatabaseObject)){
                return false;
            } else {
                int type = ((DatabaseObject)node).getType();
                if(type == 101){
                    return true;
                }
                return false;
            }
        }
        }
        return false;
    }

    public StudioAction[] getCustomActions(StudioNode node) {
        return null;
    }

    public boolean isActionSupported(StudioNode node, int code) {
        return node.isActionSupported(code);
    }

    public boolean isActionEnabled(StudioNode node, int code) {
        return node.isActionSupported(code);
    }

    public Icon getIcon(StudioNode node, Icon icon, int kind) {
        return icon;
    }

    public int performCustomAction(StudioNode node, CustomActionEvent event) {
        return 0;
    }

    public Class getDocumentClass(int code) {
        // Any other code returns null; after the first successful load, later calls return the
        // cached class without another lookup.
        if(code == 132){
            if(documentClass == null){
                documentClass = loadClass(documentClassName);
            }
            return documentClass;
        }
        return null;
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError that carries the original
     * exception as its cause, so getDocumentClass declares no checked exception.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(ex);
        }
    }

    static Class documentClass;
    private static String documentClassName;

	static
    {
        // XOR-decode the stored class name
        char chars[] = "".toCharArray();
        {
            // The keys cycle 58, 14, 17, 85, 48 by index modulo 5, so index 5 reuses 58.
            for(int i = 0; i < chars.length; i++) {
                int key;
                switch(i % 5) {
                    case 0: key = 58; break;
                    case 1: key = 14; break;
                    case 2: key = 17; break;
                    case 3: key = 85; break;
                    default: key = 48; break;
                }
                chars[i] ^= key;
            }

            documentClassName = (new String(chars)).intern();
        }
        
    }

}
