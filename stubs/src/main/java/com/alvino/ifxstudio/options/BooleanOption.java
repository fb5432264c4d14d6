// Plain stand-in for the host IDE: a yes/no option of the host's settings, read with boolValue().
package com.alvino.ifxstudio.options;

public class BooleanOption {
    private final boolean value;

    public BooleanOption(boolean value) {
        this.value = value;
    }

    public boolean boolValue() {
        return value;
    }
}
