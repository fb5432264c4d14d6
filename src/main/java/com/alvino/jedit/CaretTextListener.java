package com.alvino.jedit;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretTextListener implements CaretListener {

    private final SettingsTextHolder host;

    CaretTextListener(SettingsTextHolder aThis) {
        host = aThis;
    }

    public void caretUpdate(CaretEvent e) {
        if(SettingsTextHolder.getTextTarget(host) == null) return;
        SettingsTextHolder.getTextTarget(host).setSourceText(SettingsTextHolder.getInputField(host).
            getText());
        SettingsTextHolder.getDisplay(host).repaint();
    }

}
