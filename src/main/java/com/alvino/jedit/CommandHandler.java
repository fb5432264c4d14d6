package com.alvino.jedit;

/** Marks an action that works on the input handler itself rather than on the text. */
public interface CommandHandler {
}
