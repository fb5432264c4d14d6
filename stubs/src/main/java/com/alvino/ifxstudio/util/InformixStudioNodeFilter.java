// Plain stand-in for the host IDE: the name filter on the children of a database object.
package com.alvino.ifxstudio.util;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;

public class InformixStudioNodeFilter implements StudioNodeFilter {
    private final DatabaseObject node;
    private String pattern;

    public InformixStudioNodeFilter(DatabaseObject node) {
        this.node = node;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean isFilterSet() {
        return pattern != null && pattern.length() > 0;
    }
}
