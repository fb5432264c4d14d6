// Plain stand-in for the host IDE: the interface of a text editor component.
package com.alvino.ifxstudio.api.text;

import com.alvino.ifxstudio.api.action.StudioActionProcessor;

import javax.swing.JComponent;
import javax.swing.event.PopupMenuListener;

public interface TextEditor {
    String getText();

    void setText(String text);

    /** The selected text, or null when nothing is selected. */
    String getSelectedText();

    int getSelectedTextLength();

    int getTextLength();

    int getCaretPosition();

    void setCaretPosition(int position);

    void select(int start, int end);

    void insert(int position, String text);

    void paste();

    void setEditable(boolean editable);

    JComponent getComponent();

    void addActionProcessor(StudioActionProcessor processor);

    StudioActionProcessor[] getActionProcessors();

    void addPopupMenuListener(PopupMenuListener listener);

    void setProperty(String key, Object value);

    Object getProperty(String key);
}
