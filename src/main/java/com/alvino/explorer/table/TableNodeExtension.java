package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import javax.swing.Icon;

public class TableNodeExtension implements NodeExtension {

    boolean enabled = true;

    public TableNodeExtension() {
    }

    public boolean matchNode(StudioNode studionode) {
    	
        if(enabled) {
        {
            if(!(studionode instanceof DatabaseObject)){
                return false;
            } else {
                int i = ((DatabaseObject)studionode).getType();
                if(i == 101){
                    return true;
                }
                return false;
            }
        }
        }
        return false;
    }

    public StudioAction[] getCustomActions(StudioNode studionode) {
        return null;
    }

    public boolean isActionSupported(StudioNode studionode, int i) {
        return studionode.isActionSupported(i);
    }

    public boolean isActionEnabled(StudioNode studionode, int i) {
        return studionode.isActionSupported(i);
    }

    public Icon getIcon(StudioNode studionode, Icon icon, int i) {
        return icon;
    }

    public int performCustomAction(StudioNode studionode, CustomActionEvent customactionevent) {
        return 0;
    }

    public Class getDocumentClass(int i) {
        if(i == 132){
            if(documentClass == null){
                documentClass = loadClass(documentClassName);
            }
            return documentClass;
        }
        return null;
    }

    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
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
