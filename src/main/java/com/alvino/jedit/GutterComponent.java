/*
 * Adds nothing to GutterPanel but a public constructor taking the text area.
 */
package com.alvino.jedit;

/** A part of the gutter at the left of a text area. */
public class GutterComponent extends GutterPanel {
   public GutterComponent(SyntaxTextArea editor) {
      super(editor);
   }
}
