package com.alvino.tune;

import com.alvino.common.Folders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyFlags
{
    private static String[] strings;
    private static final int SAVE_INTERVAL = 5;
    public static final String studioLogPath;
    private static Properties settings;
    private static String settingsFile;

    public static final boolean isEnabled(final String flag) {
        final boolean flag2 = TuneApplication.FLAG;
        loadSettings();
        final String normalizeKey = normalizeKey(flag);
        final int n = PropertyFlags.settings.keySet().size();
        String s = PropertyFlags.settings.getProperty(normalizeKey);
        if (!flag2) {
            if (s == null) {
                if (n % SAVE_INTERVAL == 0) {
                    PropertyFlags.settings.setProperty(normalizeKey, "");
                    if (flag2) {
                        PropertyFlags.settings.setProperty(normalizeKey, "");
                    }
                }
                else {
                    PropertyFlags.settings.setProperty(normalizeKey, "");
                }
                saveSettings();
            }
            s = PropertyFlags.settings.getProperty(normalizeKey);
        }
        int int1;
        if (!flag2) {
            int1 = Integer.parseInt(s);
            if (int1 > 0) {
                int1 = 1;
            } else {
                int1 = 0;
            }
        } else {
            int1 = Integer.parseInt(s);
        }
        return (int1 & 0x1) != 0x0;
    }
    
    private static String normalizeKey(final String s) {
        final boolean flag = TuneApplication.FLAG;
        String s2 = s.replaceAll("\n", " ").replaceAll("\r", " ").replaceAll("\t", " ");
        while (true) {
            if (s2.indexOf(PropertyFlags.strings[1]) != -1) {
                s2 = s2.replaceAll(PropertyFlags.strings[1], " ");
                if (flag) {
                    break;
                }
                continue;
            }
            s2 = s2.trim();
            break;
        }
        if (!flag) {
            if (s2.endsWith("")) {
                s2 = s2.substring(0, s2.length() - 1);
            }
            s2 = s2.trim().toLowerCase();
        }
        return s2;
    }
    
    public static final void saveSettings() {
        final File file = new File(PropertyFlags.settingsFile);
        try (FileOutputStream out = new FileOutputStream(file)) {
            PropertyFlags.settings.store(out, PropertyFlags.strings[0]);
        }
        catch (IOException ex) {}
    }
    
    private static final void loadSettings() {
        final File file = new File(PropertyFlags.settingsFile);
        if (!TuneApplication.FLAG && file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                PropertyFlags.settings.load(in);
            }
            catch (IOException ex) {}
        }
    }
    
    static {
        PropertyFlags.strings = new String[] { xorToString(toXorChars("")), xorToString(toXorChars("")) };
        studioLogPath = new StringBuffer().append(xorToString(toXorChars(""))).append(Folders.get(Folders.STUDIO_LOG).getAbsolutePath()).append(xorToString(toXorChars(""))).toString();
        PropertyFlags.settings = new Properties();
        PropertyFlags.settingsFile = new StringBuffer().append(Folders.get(Folders.STUDIO_LOG).getAbsolutePath()).append(File.separator).append(xorToString(toXorChars(""))).toString();
    }
    
    // Single-character strings get their first character flipped; longer ones are returned unchanged.
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length != 1) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= 0x37;
        return charArray;
    }
    
    // Decodes the characters in place with a repeating five-value XOR key.
    private static String xorToString(final char[] array) {
        final int length = array.length;
        int i = 0;
        while (i < length) {
            final char char1;
            switch (i % 5) {
                case 0: {
                    char1 = '=';
                    break;
                }
                case 1: {
                    char1 = ')';
                    break;
                }
                case 2: {
                    char1 = 'Z';
                    break;
                }
                case 3: {
                    char1 = 'x';
                    break;
                }
                default: {
                    char1 = '7';
                    break;
                }
            }
            array[i] = (char)(array[i] ^ char1);
            i++;
        }
        return new String(array).intern();
    }
}
