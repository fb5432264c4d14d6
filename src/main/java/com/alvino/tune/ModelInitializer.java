package com.alvino.tune;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;

/**
 * Runnable used to initialize the panel with a component and reset its slider.
 */
class ModelInitializer implements Runnable {
    private final BenchmarkPanel owner;

    private final JComponent component;

    ModelInitializer(BenchmarkPanel owner, JComponent component) {
        this.owner = owner;
        this.component = component;
    }

    public void run() {
        owner.initialize(component);

//      Give the slider a fresh model.

        owner.slider.setModel(new DefaultBoundedRangeModel(50, 0, 1, 100));
    }
}
