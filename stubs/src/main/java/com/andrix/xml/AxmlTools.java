// A small replacement of the XML library: holds the two static flags the modules read and toggle.
package com.andrix.xml;

public class AxmlTools {
    public static boolean invertFlags;
    public static boolean flag;
}
