// Plain stand-in for the host IDE: a status line that shows the text last pushed, or the value last set.
package com.alvino.ifxstudio.api.action;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JLabel;

public class DefaultStatusUpdator extends JLabel implements StatusUpdator {
    private final Deque<String> texts = new ArrayDeque<String>();

    public DefaultStatusUpdator() {
        setOpaque(true);
    }

    public void pushText(String text) {
        texts.push(getText() == null ? "" : getText());
        setText(text);
    }

    public void popStatus() {
        if (!texts.isEmpty()) {
            setText(texts.pop());
        }
    }

    /** Shows the value; a node shows its caption. */
    public void replaceStatus(Object key, Object value) {
        setText(value instanceof com.alvino.ifxstudio.api.explorer.StudioNode
                ? ((com.alvino.ifxstudio.api.explorer.StudioNode) value).getCaption()
                : value == null ? "" : value.toString());
    }
}
