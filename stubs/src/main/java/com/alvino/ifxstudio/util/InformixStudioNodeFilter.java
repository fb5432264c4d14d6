// Plain stand-in for the host IDE: the name filter on the children of a database object.
package com.alvino.ifxstudio.util;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;

public class InformixStudioNodeFilter implements StudioNodeFilter {
    public InformixStudioNodeFilter(DatabaseObject node) {
    }

    /** The stand-in has no filter dialog, so no pattern is ever set. */
    public boolean isFilterSet() {
        return false;
    }
}
