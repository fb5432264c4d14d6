package com.alvino.explan.util;

/**
 * Maps the operation texts of a plan to display texts. The plan output is
 * shown in the server's own words, so the display text is the trimmed text.
 */
public class Localizer {
    private static final Localizer instance = new Localizer();

    public static Localizer getInstance() {
        return instance;
    }

    public String localize(String text) {
        return text == null ? "" : text.trim();
    }
}
