/*
 * Maps the folder constants to directories under one root and creates each directory when it is
 * asked for.
 */
package com.alvino.common;

import java.io.File;

/** The folders where the modules keep their files: under the user data root, which the system
    property studio.userdata names (default: .studio in the user's home). Each is made on first use. */
public class Folders {
    public static final int USERDATA_ROOT = 0;
    public static final int STUDIO_LOG = 1;
    public static final int STUDIO_DATA_SCRIPTS = 2;
    public static final int STUDIO_DATA_TASKS = 3;

    /**
     * Indexed by the folder constants; the empty entry sits at USERDATA_ROOT, which get maps to
     * the root itself.
     */
    private static final String[] NAMES = { "", "log", "scripts", "tasks" };

    public static File get(int folder) {
        // The property is read on every call, so changing it later moves all the folders.
        File root = new File(System.getProperty("studio.userdata", new File(System.getProperty("user.home"), ".studio").getPath()));
        // A constant outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        File dir = folder == USERDATA_ROOT ? root : new File(root, NAMES[folder]);
        dir.mkdirs();
        return dir;
    }

    /**
     * Only the folder is created; the named file is not.
     */
    public static File derive(int folder, String name) {
        return new File(get(folder), name);
    }
}
