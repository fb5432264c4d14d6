/*
 * Orders File objects by their bare file name, without the directory path, for use where a raw
 * Comparator over files is expected.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import java.io.File;
import java.util.Comparator;

@SuppressWarnings("unchecked")
class FileNameComparator
        implements Comparator {

    private final TreeNodeBase node;

    FileNameComparator(TreeNodeBase node) {
        this.node = node;
    }

    public int compare(Object object1, Object object2)
    {
        File file1 = (File)object1;
        File file2 = (File)object2;
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zeta"
        // sorts before "alpha".
        return file1.getName().compareTo(file2.getName());
    }
}
