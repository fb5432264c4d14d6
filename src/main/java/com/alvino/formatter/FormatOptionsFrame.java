package com.alvino.formatter;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

/** The options frame of the SQL formatter: a check box that stores its boolean option in the settings. */
public class FormatOptionsFrame extends JFrame
{
    final FormatSettings settings = FormatSettings.getInstance();
    private final JCheckBox option = new JCheckBox();

    public FormatOptionsFrame()
    {
        option.addActionListener(new FormatOptionListener(this));
        getContentPane().add(option);
        pack();
    }

    static JToggleButton getOption(FormatOptionsFrame frame)
    {
        return frame.option;
    }

    /** Shows the stored options again. */
    void showOptions()
    {
        repaint();
    }
}
