// Plain stand-in for the host IDE: its look settings.
package com.alvino.ifxstudio;

import java.awt.Toolkit;

public class GUIDefaults {
    /** The host's dark look; the stand-in has the light one. */
    public static boolean isDarkMode;

    /** Height of a one-line text field at the current font scale. */
    public static int getFieldHeight() {
        return Math.round(21 * getFontScaleFactor());
    }

    /** Large fonts: a screen of more than 96 dots per inch. */
    public static boolean isWindowsLargeFont() {
        return getFontScaleFactor() > 1.0;
    }

    public static float getFontScaleFactor() {
        try {
            return Math.max(1.0f, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0f);
        } catch (java.awt.HeadlessException e) {
            return 1.0f;
        }
    }

    /** The family of the default label font. */
    public static String getSystemFontFamily() {
        java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
        return font == null ? java.awt.Font.DIALOG : font.getFamily();
    }

    /** The point size of the default label font. */
    public static int getSystemFontSize() {
        java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
        return font == null ? 12 : font.getSize();
    }
}
