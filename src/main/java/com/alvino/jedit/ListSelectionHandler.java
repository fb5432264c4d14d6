package com.alvino.jedit;

import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.util.GrayOutTextField;
import com.alvino.ifxstudio.util.NarrowOptionPane;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {
    private final SettingsTextHolder owner;

    ListSelectionHandler(final SettingsTextHolder owner) {

        this.owner = owner;
    }

    /**
     * Saves the entry being edited, then loads the newly selected entry into the name field and
     * the text editor.
     */
    public void valueChanged(ListSelectionEvent event) {
        int truth = EditorTextArea.buildMode;

        CompletionEntry entry = SettingsTextHolder.getCurrentEntry(this.owner);

        handled: {
            Exception error;
            failed: {
                clearEditor: {
                    if (truth == 0) {
                        // Reselecting the entry already being edited does nothing. This also
                        // covers the setSelectedValue call in the error path, so restoring the
                        // selection does not store and reload the entry again.
                        if (entry == SettingsTextHolder.getEntryList(this.owner).getSelectedValue()) {
                            return;
                        }

                        try {
                            // The current entry is stored before the switch, so edits to the old
                            // entry are kept. If storing throws, the current entry is not
                            // replaced.
                            SettingsTextHolder.storeCurrentEntry(this.owner);
                            SettingsTextHolder.setCurrentEntry(this.owner, (CompletionEntry) SettingsTextHolder.getEntryList(this.owner).getSelectedValue());
                            if (truth != 0) {
                                break clearEditor;
                            }
                            entry = SettingsTextHolder.getCurrentEntry(this.owner);
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }

                    try {
                        String text;
                        // With no selected entry, both the name field and the text editor are
                        // cleared.
                        if (entry != null) {
                            GrayOutTextField nameField = SettingsTextHolder.getNameField(this.owner);
                            CompletionEntry current = SettingsTextHolder.getCurrentEntry(this.owner);
                            if (truth == 0) {
                                if (current != null) {
                                    current = SettingsTextHolder.getCurrentEntry(this.owner);
                                    text = current.getName();
                                } else {
                                    text = "";
                                }
                            } else {
                                text = current.getName();
                            }

                            nameField.setText(text);
                            TextEditor textEditor = SettingsTextHolder.getTextEditor(this.owner);
                            current = SettingsTextHolder.getCurrentEntry(this.owner);
                            if (truth == 0) {
                                if (current != null) {
                                    current = SettingsTextHolder.getCurrentEntry(this.owner);
                                    text = current.getText();
                                } else {
                                    text = "";
                                }
                            } else {
                                text = current.getText();
                            }

                            textEditor.setText(text);
                            // Each newly loaded entry opens with the caret at the start of its
                            // text.
                            SettingsTextHolder.getTextEditor(this.owner).setCaretPosition(0);
                            if (truth == 0) {
                                break handled;
                            }
                        }

                        SettingsTextHolder.getNameField(this.owner).setText("");
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }

                try {
                    SettingsTextHolder.getTextEditor(this.owner).setText("");
                    break handled;
                } catch (Exception e) {
                    error = e;
                }
            }

            // Any failure while storing or loading shows the exception message. The selection then
            // returns to the entry still held as current.
            NarrowOptionPane.showErrorDialog(this.owner, error.getMessage());

            // restore the list selection to the entry that is still being edited
            SettingsTextHolder.getEntryList(this.owner).setSelectedValue(SettingsTextHolder.getCurrentEntry(this.owner), true);
        }

        // Runs on every path except the early return.
        SettingsTextHolder.getEntryList(this.owner).validate();
    }
}
