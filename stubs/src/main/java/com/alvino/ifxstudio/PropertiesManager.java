// Plain stand-in for the host IDE: the keys of the node properties that its headers show.
package com.alvino.ifxstudio;

public class PropertiesManager {
    public static final String HEADER_TEXT_SMALL = "headerTextSmall";
    public static final String HEADER_TEXT = "headerText";
}
