/*
 * On each caret update, copies the name field's text into the template dialog's current entry and
 * repaints the entry list to show it; nothing happens without a current entry.
 */
package com.alvino.jedit;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretTextListener implements CaretListener {

    private final TemplateDialog dialog;

    CaretTextListener(TemplateDialog dialog) {
        this.dialog = dialog;
    }

    public void caretUpdate(CaretEvent e) {
        if(TemplateDialog.getCurrentEntry(dialog) == null) return;
        TemplateDialog.getCurrentEntry(dialog).setName(TemplateDialog.getNameField(dialog).
            getText());
        TemplateDialog.getEntryList(dialog).repaint();
    }

}
