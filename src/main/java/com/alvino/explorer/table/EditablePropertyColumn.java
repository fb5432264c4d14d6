package com.alvino.explorer.table;

/**
 * A <code>PropertyColumn</code> whose values are editable.
 *
 */
class EditablePropertyColumn extends PropertyColumn
{

    public EditablePropertyColumn(String title, int width, String property)
    {
        super(title, width, property);
        setEditable(true);
    }
}
