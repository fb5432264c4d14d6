// Plain stand-in for the host IDE: a field for a whole number with up and down arrows.
package com.alvino.ifxstudio.util;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SpinEditField extends JPanel {
    private final SpinnerNumberModel numbers = new SpinnerNumberModel(Long.valueOf(0), null, null, Long.valueOf(1));

    public SpinEditField() {
        super(new BorderLayout());
        add(new JSpinner(numbers));
    }

    public void setMinimumValue(long minimum) {
        numbers.setMinimum(Long.valueOf(minimum));
        if (getValue() < minimum) {
            setValue(minimum);
        }
    }

    public long getValue() {
        return numbers.getNumber().longValue();
    }

    public void setValue(long value) {
        numbers.setValue(Long.valueOf(value));
    }
}
