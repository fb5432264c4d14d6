package com.alvino.qbuild.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.alvino.qbuild.model.ItemKind;

public class ModelListCellRenderer extends DefaultListCellRenderer
{
    // called to render a cell
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // get the label instead of the kind
        return super.getListCellRendererComponent(list, ((ItemKind) value).getLabel(), index, isSelected, cellHasFocus);
    }
}
