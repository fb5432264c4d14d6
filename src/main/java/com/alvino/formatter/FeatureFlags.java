package com.alvino.formatter;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

/** The options frame of the SQL formatter: a check box that stores its boolean option in the settings. */
public class FeatureFlags extends JFrame
{
    final FormatSettings d = FormatSettings.getInstance();
    private final JCheckBox option = new JCheckBox();

    public FeatureFlags()
    {
        option.addActionListener(new FormatOptionListener(this));
        getContentPane().add(option);
        pack();
    }

    static JToggleButton g(FeatureFlags frame)
    {
        return frame.option;
    }

    /** Shows the stored options again. */
    void f()
    {
        repaint();
    }
}
