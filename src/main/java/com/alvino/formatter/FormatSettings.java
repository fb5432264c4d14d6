package com.alvino.formatter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The settings of the SQL formatter: line width, keyword case (1 upper, 0 lower, -1 unset), indent
    size and the boolean options of the options frame. load() reads the shipped defaults. */
public class FormatSettings
{
    private static FormatSettings instance;
    final Properties values = new Properties();

    public static synchronized FormatSettings getInstance()
    {
        if (instance == null)
        {
            instance = new FormatSettings();
        }
        return instance;
    }

    public void load()
    {
        try (InputStream in = FormatSettings.class.getResourceAsStream("FormatSettings.properties"))
        {
            Properties defaults = new Properties();
            defaults.load(in);
            defaults.putAll(values);
            values.putAll(defaults);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public int getMaxLineWidth()
    {
        return getInt("maxLineWidth", 60);
    }

    public int getCaseMode()
    {
        return getInt("caseMode", -1);
    }

    public int getIndentSize()
    {
        return getInt("indentSize", 0);
    }

    /** Sets a boolean option. */
    public void setOption(String key, boolean value)
    {
        values.setProperty(key, String.valueOf(value));
    }

    private int getInt(String key, int unset)
    {
        String value = values.getProperty(key);
        return value == null ? unset : Integer.parseInt(value.trim());
    }
}
