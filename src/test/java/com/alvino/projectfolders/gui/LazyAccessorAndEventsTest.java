/*
 * Tests LazyInformixAccessor and the project events that the folder manager's root sends to its
 * listeners. The accessor connects on first use, stays connected while other sessions are
 * disconnected, and drops its session when its own is. A failed connect gives -1 and is tried
 * again on the next call. Accessors are cached per profile and database. A profile folder created
 * through the folder manager is reused on the next request, appears under the root, and its events
 * reach the root's listeners.
 */
package com.alvino.projectfolders.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.informix.InformixSession;
import com.alvino.projectfolders.ProjectsFixture;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.CustomProjectListener;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.impl.FolderManager;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The lazy accessor, and project events from the folders to the root's listeners. */
public class LazyAccessorAndEventsTest {

    @Test
    public void theLazyAccessorConnectsOnFirstUseAndLetsGoOnDisconnect() throws Exception {
        LazyInformixAccessor accessor = new LazyInformixAccessor(ProjectsFixture.profile, ProjectsFixture.database);
        // A new accessor does not connect until it is first used.
        assertFalse(accessor.isConnected());
        // Asking for an object's id opens the connection and returns the same id the workspace's
        // node has.
        assertEquals(ProjectsFixture.object("PARTS").getID(), accessor.getObjectId(ProjectsFixture.object("PARTS")));
        assertTrue(accessor.isConnected());
        // another server on the same host
        LoginProfile other = new LoginProfile("other", "jdbc:h2:mem:other", "sa", "");
        assertEquals(ProjectsFixture.profile.getHostName(), other.getHostName());
        // Disconnecting a session of another server on the same host must leave this accessor
        // connected.
        ConnectionManager.disconnect(new InformixSession(other, DriverManager.getConnection("jdbc:h2:mem:other", "sa", "")));
        assertTrue(accessor.isConnected());
        // Disconnecting the accessor's own session drops it, and getSession returns null
        // afterwards.
        ConnectionManager.disconnect(accessor.getSession());
        assertFalse(accessor.isConnected());
        assertEquals(null, accessor.getSession());
    }

    @Test
    public void aFailedConnectIsTriedAgain() {
        LazyInformixAccessor accessor = new LazyInformixAccessor(new LoginProfile("none", "jdbc:h2:mem:none", "sa", ""), "X");
        // A failed connect gives -1; the second call tries again and fails the same way, leaving
        // the accessor unconnected.
        assertEquals(-1, accessor.getObjectId(ProjectsFixture.object("PARTS")));
        assertEquals(-1, accessor.getObjectId(ProjectsFixture.object("PARTS")));
        assertFalse(accessor.isConnected());
    }

    @Test
    public void accessorsAreKeptPerProfileAndDatabase() {
        LazyInformixAccessor first = LazyInformixAccessor.getAccessor(ProjectsFixture.profile, ProjectsFixture.database);
        // The same profile and database give back the cached accessor; another database name gets
        // its own accessor.
        assertSame(first, LazyInformixAccessor.getAccessor(ProjectsFixture.profile, ProjectsFixture.database));
        assertEquals("OTHER", LazyInformixAccessor.getAccessor(ProjectsFixture.profile, "OTHER").getDatabase());
    }

    @Test
    public void aNewProfileProjectReachesTheRootAndItsEventsAreForwarded() {
        final List<CustomProjectEvent> heard = new ArrayList<CustomProjectEvent>();
        ProjectDescriptor root = FolderManager.getInstance().getRootFolder();
        root.addCustomProjectListener(new CustomProjectListener() {
            public void actionEventPerformed(CustomProjectEvent event) {
                heard.add(event);
            }
        });
        LoginProfile second = new LoginProfile("second", "jdbc:h2:mem:second", "sa", "");
        ProjectDescriptor project = FolderManager.getInstance().getOrCreateProfileFolder(second);
        // A second request for the same profile returns the folder made by the first.
        assertSame(project, FolderManager.getInstance().getOrCreateProfileFolder(second));
        assertTrue(root.getItems().contains(project));
        // The first event heard comes from the root, when the new profile folder is added to it.
        assertSame(root, heard.get(0).getEventObject());
        project.addItem(FolderManager.getInstance().createItem("f", (com.alvino.projectfolders.api.FolderNode) project, "DB"), true);
        // Adding a folder with true fires OBJECT_ADDED from the project, which the root passes on
        // to its listeners.
        assertSame(project, heard.get(1).getEventObject());
        assertEquals(CustomProjectEvent.OBJECT_ADDED, heard.get(1).getEventType());
    }
}
