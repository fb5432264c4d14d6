/*
 * Reads and writes boolean switches kept in a properties file inside the STUDIO_LOG folder.
 * isEnabled loads the file into the shared settings object, normalizes the key, stores and saves
 * an entry for an unseen key, then turns the stored text into a boolean. All static state,
 * including the header and separator strings, the file path and studioLogPath, is built in the
 * static block before any method runs; load and save errors are swallowed.
 */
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

    public static final boolean isEnabled(final String key) {
        final boolean flag = TuneApplication.FLAG;
        loadSettings();
        final String normalized = normalizeKey(key);
        final int count = PropertyFlags.settings.keySet().size();
        String setting = PropertyFlags.settings.getProperty(normalized);
        if (!flag) {
            // A key not yet present is stored with an empty value and the file is rewritten at
            // once, so the key appears in the file after its first lookup.
            if (setting == null) {
                if (count % SAVE_INTERVAL == 0) {
                    PropertyFlags.settings.setProperty(normalized, "");
                    if (flag) {
                        PropertyFlags.settings.setProperty(normalized, "");
                    }
                }
                else {
                    PropertyFlags.settings.setProperty(normalized, "");
                }
                saveSettings();
            }
            setting = PropertyFlags.settings.getProperty(normalized);
        }
        int value;
        // The value is parsed as a decimal integer, and Integer.parseInt throws
        // NumberFormatException for other text. With FLAG false any positive value counts as
        // enabled, so 5 gives true and -3 false; with FLAG true the lowest bit decides, so 3 gives
        // true and 2 false.
        if (!flag) {
            value = Integer.parseInt(setting);
            if (value > 0) {
                value = 1;
            } else {
                value = 0;
            }
        } else {
            value = Integer.parseInt(setting);
        }
        return (value & 0x1) != 0x0;
    }
    
    private static String normalizeKey(final String key) {
        final boolean flag = TuneApplication.FLAG;
        // Line breaks and tabs become spaces, then each occurrence of strings[1] is replaced by a
        // space until none remain, and the ends are trimmed.
        String normalized = key.replaceAll("\n", " ").replaceAll("\r", " ").replaceAll("\t", " ");
        while (true) {
            if (normalized.indexOf(PropertyFlags.strings[1]) != -1) {
                normalized = normalized.replaceAll(PropertyFlags.strings[1], " ");
                if (flag) {
                    break;
                }
                continue;
            }
            normalized = normalized.trim();
            break;
        }
        if (!flag) {
            if (normalized.endsWith("")) {
                normalized = normalized.substring(0, normalized.length() - 1);
            }
            // Lower-casing makes keys that differ only in case or outer spaces share one property.
            normalized = normalized.trim().toLowerCase();
        }
        return normalized;
    }
    
    public static final void saveSettings() {
        final File file = new File(PropertyFlags.settingsFile);
        // Writes every property with strings[0] as the header comment; the stream is closed by
        // try-with-resources and a write failure is ignored.
        try (FileOutputStream out = new FileOutputStream(file)) {
            PropertyFlags.settings.store(out, PropertyFlags.strings[0]);
        }
        catch (IOException ex) {}
    }
    
    private static final void loadSettings() {
        final File file = new File(PropertyFlags.settingsFile);
        // Properties.load merges into the existing object, so keys held in memory but absent from
        // the file stay set.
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
        // Both paths hang off the STUDIO_LOG folder's absolute path, so that folder decides where
        // settings are read and written.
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
            // Position i uses key entry i % 5, so positions 0, 5 and 10 all use '='.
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
