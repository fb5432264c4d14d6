// Plain stand-in for the host IDE: the keys of a server's properties.
package com.alvino.ifxstudio.informix.dbobjects;

public class InformixServer {
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_SERVER = "server";
    public static final String PROPERTY_HOST = "host";
    public static final String PROPERTY_VERSION = "version";
}
