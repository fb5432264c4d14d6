/*
 * A JUnit run listener whose only work is in testRunStarted, which runs once before the first
 * test.
 */
package com.alvino;

import java.awt.event.MouseEvent;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Loads MouseEvent before any test shows a window (surefire calls it first). The class's initializer takes the
 * toolkit's lock; run on a test's thread while the toolkit's thread makes the first mouse event of a shown window,
 * the two threads wait on each other for ever.
 */
public class AwtClassesListener extends RunListener
{
    public void testRunStarted(Description description) throws Exception
    {
        // Class.forName with one argument also initializes the class, which runs the static
        // initializer that takes the lock.
        Class.forName(MouseEvent.class.getName());
    }
}
