/*
 * Builds a properties form for the column folder that reuses the FolderProperties grid but inserts
 * a ColumnController above it. The constructor pulls out the superclass's scroll pane, adds the
 * controller at grid row 1 and re-adds the pane at row 2, then listens to row selection.
 * loadObject accepts either the folder itself or a single ColumnNode. For a node, it finds the
 * owning folder through the node's propertyKey property, loads that folder into the grid, and
 * scrolls to and selects the node's row.
 */
package com.alvino.tableeditor.columns;

import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.FolderProperties;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ColumnPropertiesPanel extends FolderProperties
{
    ColumnController controller;
    
    /**
     * ColumnNode properties are read under this key, and loadObject casts the value found to
     * ColumnFolder.
     */
    private static String propertyKey;
    
    //
    //  The property key is stored scrambled and unscrambled when the class loads.
    //
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        // This uses the same position-modulo-5 XOR as ColumnFolder.decode, but with its own five
        // keys.
        while (i < chars.length)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        propertyKey = new String(chars).intern();
    }
    
    public ColumnPropertiesPanel()
    {
        super();
        // The pane must be found before removal so it can be re-added below the controller.
        JScrollPane pane = this.findScrollPane();
        this.remove(pane);
        
        this.controller = new ColumnController();
        this.controller.setPanel(this);
        // The controller sits at row 1 with no vertical weight; the pane at row 2 has weight 1.0
        // and fills both ways, so it takes any extra height.
        this.add(this.controller,
            new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
                new Insets(0,0,0,0),0,0));

        this.add(pane,
            new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                new Insets(0,2,0,2),0,0));
        this.getGrid().getSelectionModel().addListSelectionListener(
            new ColumnSelectionListener(this));
    }
    
    protected void refreshColumns()
    {
        this.getController().refreshColumns();
    }
    
    private JScrollPane findScrollPane()
    {
        JScrollPane pane = null;
        Component c = null;
        Component[] components = this.getComponents();
        for(int i = 0; i < components.length; /*e*/)
        {
            c = components[i];
            if(c instanceof JScrollPane)
            {
                pane = (JScrollPane)c;
                break;
            }
            i++;
        }
        return (pane);
    }
    
    public void loadObject(StudioNode node, int formType)
    {
        // For a folder, the superclass loads first and the controller follows; for a node, the
        // controller gets the folder before the grid loads. Any other node type is ignored.
        if(node instanceof ColumnFolder)
        {
            super.loadObject(node, formType);
            this.getController().setFolder((ColumnFolder)node);
            return;
        }
        if(node instanceof ColumnNode)
        {
            ColumnFolder folder = (ColumnFolder)node.getProperty(propertyKey);
            this.getController().setFolder(folder);
            super.loadObject(folder, formType);
            this.scrollToNode(node);
        }
    }
    
    private void scrollToNode(StudioNode node)
    {
        StudioNode currentNode = null;
        JTable table = this.getGrid();
        int rows = this.getGrid().getRowCount();
        int viewIndex = -1;
        // This is a linear scan of column 0 using equals; the first match is scrolled into view
        // and selected, and with no match the selection is left unchanged.
        for(int i = 0; i < rows; /*e*/)
        {
            currentNode = (StudioNode)this.getGrid().getValueAt(i, 0);
            if(currentNode.equals(node))
            {
                viewIndex = i;
                table.scrollRectToVisible(this.getGrid().getCellRect(viewIndex, 0, true));
                table.setRowSelectionInterval(viewIndex,viewIndex);
                break;
            }
            i++;
        }
    }
    
    protected ColumnController getController()
    {
        return (this.controller);
    }
    
    protected void invokeObjectPropertiesOnClick()
    {
        int row = this.getGrid().getSelectedRow();
        // A row of -1 means nothing is selected, so the properties are not opened.
        if(row < 0)
        {
            return;
        }
        this.getController().invokeObjectProperties();
    }
}
