/*
 * Move-up handler for the ItemEditor's condition table: it maps the current view row to a model
 * row, moves that item up in the document's item list, reloads the panel and keeps the selection
 * on the moved item.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alvino.qbuild.util.QBuildUtils;

class ItemMoveUpListener implements ActionListener
{
    ItemMoveUpListener(final ItemEditor owner)
    {
        this.owner = owner;
    }
    public void actionPerformed(ActionEvent e)
    {
        // Falls back to the editing row when nothing is selected, so a row being edited can still
        // be acted on.
        int row = ItemEditor.getTable(owner).getSelectedRow() != -1 ? ItemEditor.getTable(owner).getSelectedRow() : ItemEditor.getTable(owner).getEditingRow();
        // Editing stops before the model changes so a pending cell edit is not applied to a
        // shifted row.
        ItemEditor.getTable(owner).editingStopped(null);
        // The view row is mapped through the sorter because the data rows are in model order.
        int modelRow = ItemEditor.getSorter(owner).modelIndex(row);
        if (modelRow != -1)
        {
            // The item comes from the model's rows, which refresh set to the same document list
            // that getEntries returns.
            QBuildUtils.moveUp(ItemEditor.getData(owner).rows.get(modelRow), ItemEditor.getController(owner).getEntries());
            // refresh reloads the rows without firing a document change.
            ItemEditor.getController(owner).refresh();
            // Selection follows the moved row one place up; the first row cannot move, so it stays
            // selected.
            if (modelRow > 0)
            {
                ItemEditor.getTable(owner).getSelectionModel().setSelectionInterval(modelRow - 1, modelRow - 1);
            }
            else
            {
                ItemEditor.getTable(owner).getSelectionModel().setSelectionInterval(modelRow, modelRow);
            }
        }
    }
    private final ItemEditor owner;
}
