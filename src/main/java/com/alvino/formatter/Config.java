package com.alvino.formatter;

/** Flag holder left by the build; never set. */
public class Config
{
    public static boolean active;
}
