/*
 * Orders database tables so that tables with no constraint that references another constraint come
 * before tables that have one. Each object's IfxTableMetaData and its constraint list are built on
 * first use. They are stored as properties on the object under the two keys in strings, so later
 * comparisons reuse them. Comparing two objects subtracts their flags, each either 1 or -1.
 */
package com.alvino.qbuild.util;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEConstraint;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.util.Comparator;

class ConstraintComparator implements Comparator {
    
    private final TableChooserDialog owner;
    /**
     * Property keys: index 0 holds the cached table metadata, index 1 the cached constraint array.
     */
    private static String strings[]=new String[2];
    
    static {
        // Derives both keys once at class load, transforming each character with a mask chosen by
        // its position modulo 5, then interning the result.
        int i,j;
        char c;
        char b[];
        
        b="".toCharArray();
        j=b.length;
        for(i=0;i<j;++i){
        c=b[i];
        switch(i%5){
        case 0: c^=35;
        break;
        case 1: c^=69;
        break;
        case 2: c^=111;
        break;
        case 3: c^=117;
        break;
        default: c^=52;
        break;
        }
        b[i]=c;
        }
        strings[0]=new String(b).intern();
        b="".toCharArray();
        j=b.length;
        for(i=0;i<j;++i){
        c=b[i];
        switch(i%5){
        case 0: c^=35;
        break;
        case 1: c^=69;
        break;
        case 2: c^=111;
        break;
        case 3: c^=117;
        break;
        default: c^=52;
        break;
        }
        b[i]=c;
        }
        strings[1]=new String(b).intern();
    }
    
    ConstraintComparator(TableChooserDialog chooser){
        owner=chooser;
    }
    
    
        /**
         * Example: a table with a referencing constraint against one without gives 1 - (-1) = 2,
         * so it sorts after. Two tables of the same kind give 0.
         */
        public int compare(Object a, Object b)
        {
            // a table that references another sorts after one that does not; compare(x, null) is x's flag
            if (b != null)
                return compare(a, null) - compare(b, null);
            int i;
                        IfxTableMetaData tmd;
                        TEConstraint con[];
                        DatabaseObject obj=(DatabaseObject)a;
                        // table metadata and constraints are cached as properties of the object
                        Object prop=obj.getProperty(strings[0]);
                        // The metadata is built only when the property is absent; in both cases
                        // the value is then read back from the object.
                        if(prop==null){
                            tmd=new IfxTableMetaData(obj);
                            obj.putProperty(strings[0],tmd);
                        }
                        tmd= (IfxTableMetaData) obj.getProperty(strings[0]);
                        prop=obj.getProperty(strings[1]);
                        if(prop==null){
                            con=tmd.getConstraintList();
                            obj.putProperty(strings[1],con);
                        }else
                            con=(TEConstraint[]) obj.getProperty(strings[1]);
                        // Any constraint with a non-null reference constraint makes the flag 1. An
                        // empty constraint list yields -1.
                        for(i=0;i<con.length;++i){
                            if(con[i].getRefConstraint()!=null)
                                return 1;
                        }
                        return -1;
                    }
    
}
