/*
 * Keeps a template dialog's name field and text editor in step with its entry list. In mode 0, a
 * selection change stores the entry being edited, makes the selected entry current and loads its
 * name and text. All dialog state is read and written through TemplateDialog's static accessors.
 * Any exception shows an error dialog and moves the selection back to the current entry.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.util.GrayOutTextField;
import com.alvino.ifxstudio.util.NarrowOptionPane;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {
    /**
     * Dialog whose entry list, fields and current entry this listener reads and updates.
     */
    private final TemplateDialog owner;

    ListSelectionHandler(final TemplateDialog owner) {

        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Mode 0 is the path that switches entries; other values skip storing and switching and
        // work from the entry that was current before the event.
        int mode = EditorTextArea.buildMode;

        // Captured before any switch, so comparing it with the selection shows whether the
        // selection really changed.
        CompletionEntry entry = TemplateDialog.getCurrentEntry(this.owner);

        handled: {
            Exception error;
            failed: {
                clearEditor: {
                    if (mode == 0) {
                        // A match means nothing changed, for example when the error path below
                        // reselects the current entry and the list fires this listener again;
                        // returning here also skips validate.
                        if (entry == TemplateDialog.getEntryList(this.owner).getSelectedValue()) {
                            return;
                        }

                        try {
                            // The old entry is stored before it is replaced; if storing throws,
                            // the current entry stays as it was and the error path restores the
                            // selection to it.
                            TemplateDialog.storeCurrentEntry(this.owner);
                            TemplateDialog.setCurrentEntry(this.owner, (CompletionEntry) TemplateDialog.getEntryList(this.owner).getSelectedValue());
                            if (mode != 0) {
                                break clearEditor;
                            }
                            entry = TemplateDialog.getCurrentEntry(this.owner);
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }

                    try {
                        String text;
                        // A null entry, such as a cleared selection, skips loading and falls
                        // through to blank the name field and then the text editor.
                        if (entry != null) {
                            GrayOutTextField nameField = TemplateDialog.getNameField(this.owner);
                            CompletionEntry current = TemplateDialog.getCurrentEntry(this.owner);
                            if (mode == 0) {
                                if (current != null) {
                                    current = TemplateDialog.getCurrentEntry(this.owner);
                                    text = current.getName();
                                } else {
                                    text = "";
                                }
                            } else {
                                text = current.getName();
                            }

                            nameField.setText(text);
                            TextEditor textEditor = TemplateDialog.getTextEditor(this.owner);
                            current = TemplateDialog.getCurrentEntry(this.owner);
                            if (mode == 0) {
                                if (current != null) {
                                    current = TemplateDialog.getCurrentEntry(this.owner);
                                    text = current.getText();
                                } else {
                                    text = "";
                                }
                            } else {
                                text = current.getText();
                            }

                            textEditor.setText(text);
                            // Caret is reset to offset 0 for the newly loaded text.
                            TemplateDialog.getTextEditor(this.owner).setCaretPosition(0);
                            if (mode == 0) {
                                // In mode 0 a loaded entry finishes here, skipping the blanking
                                // steps below.
                                break handled;
                            }
                        }

                        TemplateDialog.getNameField(this.owner).setText("");
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }

                try {
                    TemplateDialog.getTextEditor(this.owner).setText("");
                    break handled;
                } catch (Exception e) {
                    error = e;
                }
            }

            // error is always set here, because this point is reached only after one of the three
            // catches.
            NarrowOptionPane.showErrorDialog(this.owner, error.getMessage());

            // restore the list selection to the entry that is still being edited
            TemplateDialog.getEntryList(this.owner).setSelectedValue(TemplateDialog.getCurrentEntry(this.owner), true);
        }

        // Runs after both the success and the error paths, but not after the early return above.
        TemplateDialog.getEntryList(this.owner).validate();
    }
}
