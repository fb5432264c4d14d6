/*
 * Tests the project store against the projects file that the fixture wrote before the folder
 * manager's first use. One test checks that the saved profile, its Sales folder, database, profile
 * name and URL record were read from that file. Another calls save and checks the file still holds
 * exactly the fixture's XML. The last writes a ProjectFolder with a linked folder and a URL record
 * to XML, parses it back and compares the copy.
 */
package com.alvino.projectfolders.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvino.projectfolders.ProjectsFixture;
import com.alvino.projectfolders.api.FolderRecord;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.andrix.xml.AxmlDocument;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/** The project store: the projects file is read at first use; ROOT_TAG and the item names are hidden. */
public class FolderManagerTest {

    @Test
    public void loadsTheProjectsFileAtFirstUse() throws Exception {
        // Lets any queued event-thread work from the fixture finish before the store is read.
        ProjectsFixture.flush();
        ProjectDescriptor saved = FolderManager.getInstance().getStore().findByProfile(ProjectsFixture.profile);
        assertEquals("Saved", saved.getName());
        ChildLinkFolder sales = (ChildLinkFolder) saved.getChildren().iterator().next();
        assertEquals("Sales", sales.getName());
        assertEquals(ProjectsFixture.database, sales.getDatabaseName());
        assertEquals(ProjectsFixture.profile.getProfileName(), sales.getProfileName());
        // The record's URL is the temp folder from the projects file's url href.
        assertEquals(ProjectsFixture.projectsFile.getParentFile().toURI().toURL(),
                ((UrlFolder) sales.getRecords().iterator().next()).getUrl());
    }

    /** FolderManager.java:36 ROOT_TAG is hidden: createRoot("") fails in save() and the file stays as read. */
    @Test
    public void saveWritesNothingWithTheHiddenRootTag() throws Exception {
        FolderManager.getInstance().save();
        // The file's bytes must still equal the XML string the fixture wrote.
        assertEquals(ProjectsFixture.projectsXml, new String(Files.readAllBytes(ProjectsFixture.projectsFile.toPath()), "UTF-8"));
    }

    @Test
    public void descriptorsWriteAndReadTheirFoldersBehindTheRoot() throws Exception {
        // A standalone project with no parent, tied to the fixture's profile, holding one linked
        // folder with one URL record.
        ProjectFolder saved = new ProjectFolder("P", null);
        saved.setProfile(ProjectsFixture.profile);
        ChildLinkFolder db = (ChildLinkFolder) FolderManager.getInstance().createItem("db", saved, ProjectsFixture.database);
        saved.addItem(db, false);
        db.addItem(new UrlFolder(ProjectsFixture.projectsFile.toURI().toURL(), db), false);
        AxmlDocument doc = new AxmlDocument();
        // The folder writes itself as a child of a root named projects; reading it back starts at
        // the child with FOLDER_TAG.
        saved.createXML(doc.createRoot("projects"));
        doc.setFlag(256L, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.formatToStream(out);
        AxmlDocument read = new AxmlDocument();
        // parseString reports success with true.
        assertTrue(read.parseString(out.toString("UTF-8")));
        ProjectFolder copy = new ProjectFolder();
        copy.loadXML(read.getRoot().getChildByTag(ProjectFolder.FOLDER_TAG));
        assertEquals(saved.getLocation(), copy.getLocation());
        assertEquals(saved.getKind(), copy.getKind());
        // No title was set on the saved folder, so none comes back.
        assertNull(copy.getTitle());
        ChildLinkFolder sales = (ChildLinkFolder) copy.getChildren().iterator().next();
        // Loading restores the child's parent link to the new copy.
        assertSame(copy, sales.getParent());
        assertEquals(ProjectsFixture.database, sales.getLinkedName());
        // The URL record comes back as a FolderRecord.
        assertTrue(sales.getRecords().iterator().next() instanceof FolderRecord);
    }
}
