// Plain stand-in for the host IDE: the options of its SQL editor.
package com.alvino.ifxstudio.options;

import java.awt.Font;

public class QueryManagerOptions {
    /** The SQL editor's font: the system property studio.editorFont (a Font.decode text), else monospaced 12. */
    public static final FontOption editorFont = new FontOption(Font.decode(System.getProperty("studio.editorFont", Font.MONOSPACED + "-12")));
    /** Colour the SQL text: on unless the system property studio.colorCoding is false. */
    public static final BooleanOption enableColorCoding =
            new BooleanOption(!"false".equals(System.getProperty("studio.colorCoding")));

    /** A font option of the host's settings. */
    public static class FontOption {
        private final FontDef value;

        FontOption(Font font) {
            value = new FontDef(font);
        }

        public FontDef fontDefValue() {
            return value;
        }
    }

    /** A stored font. */
    public static class FontDef {
        private final Font font;

        FontDef(Font font) {
            this.font = font;
        }

        public Font toFont() {
            return font;
        }
    }
}
