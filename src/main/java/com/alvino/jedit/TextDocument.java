package com.alvino.jedit;

import javax.swing.text.Document;

/** The text of a text area. */
public interface TextDocument extends Document {
}
