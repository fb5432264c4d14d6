// Plain stand-in for the host IDE: a named login profile, here a JDBC URL with user and password.
package com.alvino.ifxstudio.api.db;

import java.util.HashMap;
import java.util.Map;

public class LoginProfile implements LoginParameters {
    public static final String URL = "url";
    public static final String USER = "user";
    public static final String PASSWORD = "password";

    private final String profileName;
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Map<String, Object> runtimeProperties = new HashMap<String, Object>();
    private com.alvino.ifxstudio.api.explorer.StudioNode studioNode;

    public LoginProfile(String profileName, String url, String user, String password) {
        this.profileName = profileName;
        parameters.put(URL, url);
        parameters.put(USER, user);
        parameters.put(PASSWORD, password);
    }

    public String getProfileName() {
        return profileName;
    }

    public String getParameterValue(String name) {
        return parameters.get(name);
    }

    public void setParameterValue(String name, String value) {
        parameters.put(name, value);
    }

    public String getUserName() {
        return parameters.get(USER);
    }

    /** The host of a server URL (jdbc:h2:tcp://host:port/...), else this machine. */
    public String getHostName() {
        String url = parameters.get(URL);
        int start = url == null ? -1 : url.indexOf("://");
        if (start < 0) {
            return "localhost";
        }
        String rest = url.substring(start + 3);
        int end = 0;
        while (end < rest.length() && ":/;".indexOf(rest.charAt(end)) < 0) {
            end++;
        }
        return rest.substring(0, end);
    }

    /** The server is the database URL without its settings. */
    public String getServerName() {
        String url = parameters.get(URL);
        return url == null || url.indexOf(';') < 0 ? url : url.substring(0, url.indexOf(';'));
    }

    /** The JDBC driver that serves the URL, or null. */
    public String getDriverName() {
        try {
            return java.sql.DriverManager.getDriver(parameters.get(URL)).getClass().getName();
        } catch (java.sql.SQLException e) {
            return null;
        }
    }

    /** The node of the profile's database in the explorer; null until a workspace shows it. */
    public com.alvino.ifxstudio.api.explorer.StudioNode getStudioNode() {
        return studioNode;
    }

    public void setStudioNode(com.alvino.ifxstudio.api.explorer.StudioNode studioNode) {
        this.studioNode = studioNode;
    }

    public Object getRuntimeProperty(String name) {
        return runtimeProperties.get(name);
    }

    public void setRuntimeProperty(String name, Object value) {
        runtimeProperties.put(name, value);
    }

    public String toString() {
        return profileName;
    }
}
