// Plain stand-in for the host IDE: its utility switches and helpers, called members only.
package com.alvino.ifxstudio.util;

public class ServerStudioUtils
{
    /** The host's switch for its version 7 features; the system property studio.version7 sets it. */
    public static boolean isVersion7FeaturesEnabled()
    {
        return Boolean.getBoolean("studio.version7");
    }

    /** A catalog object of the server: its name begins with "sys", or it is in INFORMATION_SCHEMA. */
    public static boolean isSystemObject(String name)
    {
        String lower = name.toLowerCase();
        return lower.startsWith("sys") || lower.startsWith("information_schema.");
    }

    /** Compares two dotted versions part by part, by the digits each part begins with. */
    public static boolean versionEqualOrGreater(String version, String minimum)
    {
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y)
                return x > y;
        }
        return true;
    }

    private static int leadingNumber(String part)
    {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end)))
            end++;
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    public static final String CHARSET_UTF8 = "UTF-8";

    public static byte[] readBytes(java.io.File file) throws java.io.IOException
    {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** The colour of the node's login profile; the stand-in's profiles have none. */
    public static java.awt.Color getLoginColorObject(com.alvino.ifxstudio.api.explorer.StudioNode node)
    {
        return null;
    }

    /** The Java version times 100, e.g. 1700 for Java 17. */
    public static int getJavaVersion()
    {
        return Runtime.version().feature() * 100;
    }

    /** The window that dialogs of the host open over: the focused window, else the current frame. */
    public static java.awt.Component getCurrentDialogComponentParent()
    {
        java.awt.Window window = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        return window != null ? window : com.alvino.ifxstudio.api.workspace.StudioApplication.getCurrentFrame();
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    /** The object's owner and name, each in double quotes: "owner"."name". */
    public static String quotedNames(com.alvino.ifxstudio.api.db.DatabaseObject object)
    {
        String name = '"' + object.getName().replace("\"", "\"\"") + '"';
        return object.getOwner() == null ? name : '"' + object.getOwner().replace("\"", "\"\"") + "\"." + name;
    }
}
