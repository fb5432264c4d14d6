/*
 * Registry mapping ConnectionKey values to project descriptors. Registration keys a descriptor by
 * its own location, title and kind; lookups build a key from a DatabaseObject's session or from a
 * LoginProfile. A hit requires all three names to match.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.projectfolders.api.ProjectDescriptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps project descriptors keyed by their server, host and profile name.
 */
public class ProjectRegistry {

    private Map entries = new HashMap();

    public ProjectRegistry() {
    }

    public void register(ProjectDescriptor desc) {
        // A descriptor whose key equals an existing one replaces it, so at most one descriptor is
        // held per key.
        entries.put(nodeKey(desc), desc);
    }

    public ProjectDescriptor findByObject(DatabaseObject o) {
        return (ProjectDescriptor) entries.get(objectKey(o));
    }

    private Object objectKey(DatabaseObject object) {
        return new ConnectionKey(object);
    }

    private Object profileKey(LoginProfile prof) {
        // The host slot comes from the profile parameter named by profileParameter rather than
        // from a host-name getter.
        return new ConnectionKey(prof.getServerName(), prof.getParameterValue(profileParameter),
                prof.getProfileName());
    }

    private ConnectionKey nodeKey(ProjectDescriptor desc) {
        return new ConnectionKey(desc);
    }

    public void registerAll(ProjectDescriptor[] descriptors) {
        // A null array registers nothing; a null element fails when its key is built.
        if (descriptors == null) {
            return;
        }
        for (int i = 0; i < descriptors.length; i++) {
            register(descriptors[i]);
        }
    }

    public ProjectDescriptor[] getAll() {
        // Ordered as the HashMap iterates, which is unspecified.
        return (ProjectDescriptor[]) entries.values().toArray(new ProjectDescriptor[entries.size()]);
    }

    public ProjectDescriptor findByProfile(LoginProfile prof) {
        return (ProjectDescriptor) entries.get(profileKey(prof));
    }

    static String profileParameter = "".intern();

}
