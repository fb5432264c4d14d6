/*
 * Holds one shared boolean option, false until changed.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.options.BooleanOption;

/**
 * The explain options: whether explain is on in a new SQL editor.
 */
public class BaseDialog {
    public static final BooleanOption enabledByDefault = new BooleanOption(false);
}
