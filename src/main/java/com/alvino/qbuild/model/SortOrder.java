/*
 * Provides the two sort orders as shared constants built in the static block. Document writes "
 * DESC" after an entry whose kind is second, and ModelLoader reads desc="true" as second and
 * anything else as first.
 */
package com.alvino.qbuild.model;

public class SortOrder extends ItemKind {

    public static final SortOrder first;
    public static final SortOrder second;
    public static final ItemKind[] values;
    private static String strings[]=new String[2];

    static {
        int i,j;
        char c;
        char b[];

b="".toCharArray();
j=b.length;
for(i=0;i<j;++i) {c=b[i];
switch(i%5) {
case 0: c^=109;
break;
case 1: c^=126;
break;
case 2: c^=43;
break;
case 3: c^=115;
break;
default: c^=37;
break;}
b[i]=c;}
strings[0]=new String(b).intern();

b="".toCharArray();
j=b.length;
for(i=0;i<j;++i) {c=b[i];
switch(i%5) {
case 0: c^=109;
break;
case 1: c^=126;
break;
case 2: c^=43;
break;
case 3: c^=115;
break;
default: c^=37;
break;}
b[i]=c;}
strings[1]=new String(b).intern();

        // Created only after both labels are set, so neither the constants nor the values array
        // ever holds an unset label.
        first = new SortOrder(strings[0]);
        second = new SortOrder(strings[1]);
        values = new ItemKind[]{SortOrder.first, SortOrder.second};
    }

    public SortOrder(String aName) {
        super(aName);
    }

}
