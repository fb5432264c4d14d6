/*
 * A combo box whose items are copied from the list once, at construction.
 */
package com.alvino.chart;

import java.util.List;

import javax.swing.JComboBox;

/** A combo box over a list of option values. */
public class OptionComboBox extends JComboBox {
    public OptionComboBox(List values) {
        super(values.toArray());
    }
}
