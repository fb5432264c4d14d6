/*
 * Each constant is one named setting backed by an application property. A getter falls back to a
 * default when the property is unset, and an int setter writes the value as text.
 */
package com.alvino.projectfolders.gui;

import com.alvino.common.Folders;
import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.io.File;

/**
 * The settings of the project view, kept as properties of the application; each setting is
 * itself a ViewSettings with its key and default value.
 */
public class ViewSettings
{
    /** The folder of the projects file. */
    public static final ViewSettings folderPath = new ViewSettings("projects.folderPath", null);
    /** The name of the projects file. */
    public static final ViewSettings fileName = new ViewSettings("projects.fileName", "projects.xml");

    private final String key;
    private final String defaultValue;

    ViewSettings(String key, String defaultValue)
    {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * A stored property always wins over the default, even when it is empty text.
     */
    public String getString()
    {
        Object value = StudioApplication.getProperty(key);
        if (value != null)
            return value.toString();
        // the projects file is kept with the studio's task data unless a folder is set
        return this == folderPath ? Folders.get(Folders.STUDIO_DATA_TASKS).getPath() : defaultValue;
    }

    public int intValue()
    {
        // Integer.parseInt throws NumberFormatException when the stored or default text is not a
        // decimal integer, for example the fileName default.
        return Integer.parseInt(getString());
    }

    public void setValue(int value)
    {
        // Stores the decimal text of the value, so intValue reads back the same number.
        StudioApplication.setProperty(key, String.valueOf(value));
    }
}
