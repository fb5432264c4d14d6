// Plain stand-in for the host IDE: changes the nodes an explorer shows.
package com.alvino.ifxstudio.api.explorer;

public interface ExplorerExtension {
    boolean matchExplorer(StudioExplorer explorer);

    boolean matchNode(StudioNode node);

    StudioNode[] overrideChildren(StudioNode parent, StudioNode[] children);

    StudioNode overrideNode(StudioNode node);
}
