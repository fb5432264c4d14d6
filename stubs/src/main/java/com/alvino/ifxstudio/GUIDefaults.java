// Plain stand-in for the host IDE: its look settings.
package com.alvino.ifxstudio;

import java.awt.Toolkit;

public class GUIDefaults {
    /** The host's dark look; the stand-in has the light one. */
    public static boolean isDarkMode;

    /** Height of a one-line text field at the current font scale. */
    public static String getSystemFontFamily() {
        return javax.swing.UIManager.getFont("Label.font").getFamily();
    }

    public static int getSystemFontSize() {
        return javax.swing.UIManager.getFont("Label.font").getSize();
    }

    public static int getFieldHeight() {
        return (int) Math.round(21 * getFontScaleFactor());
    }

    /** Large fonts: a screen of more than 96 dots per inch. */
    public static boolean isWindowsLargeFont() {
        return getFontScaleFactor() > 1.0;
    }

    public static double getFontScaleFactor() {
        try {
            return Math.max(1.0, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
        } catch (java.awt.HeadlessException e) {
            return 1.0;
        }
    }
}
