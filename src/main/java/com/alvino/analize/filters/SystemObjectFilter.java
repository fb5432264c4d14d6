/*
 * Accepts a statement once any of its object names is not a system object, as ServerStudioUtils
 * judges it. When every name is a system object, or the list is empty, the statement is rejected.
 */
package com.alvino.analize.filters;

import com.alvino.analize.model.Statement;
import com.alvino.ifxstudio.util.ServerStudioUtils;
import com.alvino.semantic.informix.InformixFlags;

import java.util.List;

public class SystemObjectFilter implements StatementFilter {
    
    public boolean accept(Statement statement) {
        boolean accept = false;
        List names = statement.getObjectNames();
        for (int i = 0; i < names.size(); i++) {
            boolean system = ServerStudioUtils.isSystemObject(
                (String)names.get(i));
            if (!system) {
                return true;
            }
        }
        // reached only when every name is a system object
        if (InformixFlags.flagCount != 0) {
            // The shared static counter tallies these rejections only while
            // InformixFlags.flagCount is nonzero, and it is never reset here.
            hits++;
        }
        return accept;
    }
    
    public static int hits = 0;

}
