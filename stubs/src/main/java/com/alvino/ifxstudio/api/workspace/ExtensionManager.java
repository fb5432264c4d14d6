// Plain stand-in for the host IDE: keeps the libraries, extensions and listeners that plug-ins register.
package com.alvino.ifxstudio.api.workspace;

import com.alvino.ifxstudio.api.db.LoginGUI;
import com.alvino.ifxstudio.api.explorer.ExplorerExtension;
import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.sqleditor.QueryManagerExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtensionManager {
    private static final Map<String, ExtensionLibrary> libraries = new HashMap<String, ExtensionLibrary>();
    private static final List<ExplorerExtension> explorerExtensions = new ArrayList<ExplorerExtension>();
    private static final List<NodeExtension> nodeExtensions = new ArrayList<NodeExtension>();
    private static final List<QueryManagerExtension> queryManagerExtensions = new ArrayList<QueryManagerExtension>();
    private static final List<ApplicationListener> applicationListeners = new ArrayList<ApplicationListener>();
    private static final List<LoginGUI> loginGUIs = new ArrayList<LoginGUI>();

    public static synchronized void registerLibrary(ExtensionLibrary library) {
        libraries.put(library.getLibraryID(), library);
    }

    /** The library registered under the id, or null. */
    public static synchronized ExtensionLibrary getLibrary(String id) {
        return libraries.get(id);
    }

    public static synchronized void registerExplorerExtension(ExplorerExtension extension) {
        explorerExtensions.add(extension);
    }

    public static synchronized ExplorerExtension[] getExplorerExtensions() {
        return explorerExtensions.toArray(new ExplorerExtension[0]);
    }

    public static synchronized void registerNodeExtension(NodeExtension extension) {
        nodeExtensions.add(extension);
    }

    /** The node extensions that match the node. */
    public static synchronized NodeExtension[] matchNodeExtensions(StudioExplorer explorer, StudioNode node) {
        List<NodeExtension> matched = new ArrayList<NodeExtension>();
        for (NodeExtension extension : nodeExtensions) {
            if (extension.matchNode(node)) {
                matched.add(extension);
            }
        }
        return matched.toArray(new NodeExtension[0]);
    }

    public static synchronized void registerQueryManagerExtension(QueryManagerExtension extension) {
        queryManagerExtensions.add(extension);
    }

    public static synchronized QueryManagerExtension[] getQueryManagerExtensions() {
        return queryManagerExtensions.toArray(new QueryManagerExtension[0]);
    }

    public static synchronized void registerApplicationListener(ApplicationListener listener) {
        applicationListeners.add(listener);
    }

    public static synchronized ApplicationListener[] getApplicationListeners() {
        return applicationListeners.toArray(new ApplicationListener[0]);
    }

    public static synchronized void registerLoginGUI(LoginGUI gui) {
        loginGUIs.add(gui);
    }

    public static synchronized LoginGUI[] getLoginGUIs() {
        return loginGUIs.toArray(new LoginGUI[0]);
    }
}
