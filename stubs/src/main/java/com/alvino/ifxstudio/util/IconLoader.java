// Plain stand-in for the host IDE: loads icons from the class path; a name that names no image gives null.
package com.alvino.ifxstudio.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader {
    public static ImageIcon getIcon(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        URL url = IconLoader.class.getResource(name.startsWith("/") ? name : "/" + name);
        return url == null ? null : new ImageIcon(url);
    }
}
