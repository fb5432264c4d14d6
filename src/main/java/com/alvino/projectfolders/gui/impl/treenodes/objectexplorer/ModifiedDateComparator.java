/*
 * Orders File objects by last-modified time, newest first, and reduces the millisecond difference
 * to -1, 0 or 1 instead of narrowing a long to an int.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import java.io.File;
import java.util.Comparator;

@SuppressWarnings("unchecked")
class ModifiedDateComparator
        implements Comparator {
    private final TreeNodeBase node;

    ModifiedDateComparator(TreeNodeBase node) {
        this.node = node;
    }

    public int compare(Object object1, Object object2)
    {
        File file2 = (File)object2;
        File file1 = (File)object1;

        long l1 = file2.lastModified();
        long l2 = file1.lastModified();

        // l1 now holds file2's time minus file1's; with file1 at 2000 and file2 at 1000 it is
        // -1000, so -1 is returned and the newer file1 sorts first.
        l1 -= l2;

        if(l1<0)
            return -1;

        // Both branches give the same mapping: a positive difference yields 1 and equal times
        // yield 0.
        if(ObjectExplorerFolderBase.guard==0) {
            if (l1 > 0)
                return 1;
            return 0;
        }

        if(l1==0)
            return 0;

        return 1;
    }
}
