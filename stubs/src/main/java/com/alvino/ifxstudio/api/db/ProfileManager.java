// Plain stand-in for the host IDE: the login profiles; the stand-in has one, the connection manager's default.
package com.alvino.ifxstudio.api.db;

public class ProfileManager {
    /** The profile of that name, or null. */
    public static LoginProfile getProfile(String name) {
        LoginProfile profile = ConnectionManager.getDefaultProfile();
        return profile.getProfileName().equals(name) ? profile : null;
    }

    /** A profile on the server, or null. */
    public static LoginProfile getBestProfile(String server, String database) {
        LoginProfile profile = ConnectionManager.getDefaultProfile();
        return profile.getServerName().equals(server) ? profile : null;
    }

    public static LoginProfile[] getAllProfiles() {
        return new LoginProfile[] {ConnectionManager.getDefaultProfile()};
    }
}
