/*
 * Resolves an icon name from the class path root, adding a leading slash when it is missing, so
 * "img/run.png" and "/img/run.png" load the same file. A null or empty name gives null, and
 * getIcon and load simply call loadIcon.
 */
package com.alvino.toolbar;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the modules' icons from the class path; a name that names no image gives null.
 */
public class ModuleIconLoader {
    public static boolean controlFlag;

    public static ImageIcon loadIcon(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        URL url = ModuleIconLoader.class.getResource(name.startsWith("/") ? name : "/" + name);
        return url == null ? null : new ImageIcon(url);
    }

    public static ImageIcon getIcon(String name) {
        return loadIcon(name);
    }

    public static Icon load(String name) {
        return loadIcon(name);
    }
}
