/*
 * Builds a value key from a server name, host name and profile name, so that project descriptors
 * and live database connections can be matched by those three strings. A key can come from three
 * explicit strings, from a ProjectDescriptor (location as server, title as host, kind as profile)
 * or from a DatabaseObject's session. equals and hashCode both cover all three fields and accept
 * nulls. Keys from different sources are therefore interchangeable when their strings match. The
 * fields stay mutable, so a key changed after insertion into a hash map can no longer be found
 * there.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.projectfolders.api.ProjectDescriptor;

public class ConnectionKey {

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Package-private and mutable; all three fields feed equals and hashCode, so none should
     * change while the key sits in a hash map.
     */
    String serverName;

    String hostName;

    String profileName;

    public ConnectionKey(String serverName, String hostName, String profileName) {
        setServerName(serverName);
        setHostName(hostName);
        setProfileName(profileName);
    }

    /**
     * The descriptor's location, title and kind take the server, host and profile slots, so the
     * descriptor must store them in that order to match a connection key.
     */
    public ConnectionKey(ProjectDescriptor desc) {
        setServerName(desc.getLocation());
        setHostName(desc.getTitle());
        setProfileName(desc.getKind());
    }

    /**
     * All three values are read from the same session reached through the object's accessor.
     */
    public ConnectionKey(DatabaseObject o) {
        setServerName(o.getAccessor().getSession().getServerName());
        setHostName(o.getAccessor().getSession().getLoginParameters().getHostName());
        setProfileName(o.getAccessor().getSession().getProfileName());
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Combines the three fields with multiplier 31, counting a null field as 0; with all fields
     * null the result is ((31)*31)*31 = 29791, and equal keys always give equal hashes.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((profileName == null) ? 0 : profileName.hashCode());
        result = PRIME * result + ((hostName == null) ? 0 : hostName.hashCode());
        result = PRIME * result + ((serverName == null) ? 0 : serverName.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class comparison, so an instance of a subclass never equals a plain
        // ConnectionKey.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ConnectionKey other = (ConnectionKey) obj;
        if (profileName == null) {
            if (other.profileName != null) {
                return false;
            }
        }
        else if (!profileName.equals(other.profileName)) {
            return false;
        }
        if (hostName == null) {
            if (other.hostName != null) {
                return false;
            }
        }
        else if (!hostName.equals(other.hostName)) {
            return false;
        }
        if (serverName == null) {
            if (other.serverName != null) {
                return false;
            }
        }
        else if (!serverName.equals(other.serverName)) {
            return false;
        }
        return true;
    }

}
