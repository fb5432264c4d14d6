// Plain stand-in for the host IDE: a filter on the children of a node.
package com.alvino.ifxstudio.api.explorer;

public interface StudioNodeFilter {
    boolean isFilterSet();
}
