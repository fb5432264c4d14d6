/*
 * Keeps one shared set of editor defaults, created on the first call to getInstance. Creation sets
 * up an input handler with its defaults installed, a new BaseDocument, and fixed colours and
 * flags. Every caller gets the same object and its public fields are mutable, so a change made
 * through one caller is seen by all later ones.
 */
package com.alvino.jedit;

import java.awt.Color;

import javax.swing.JPopupMenu;

public class EditorSettings {
   private static EditorSettings instance;
   public EditorLookup inputHandler;
   public BaseDocument document;
   public boolean wordWrap;
   public boolean autoIndent;
   public boolean showLineNumbers;
   public boolean highlighting;
   public int tabSize;
   public int preferredWidth;
   public int preferredHeight;
   public HighlightStyle[] styles;
   public Color caretColor;
   public Color selectionColor;
   public Color lineHighlightColor;
   public boolean showGutter;
   public Color textColor;
   public boolean underlineErrors;
   public Color commentColor;
   public boolean autoComplete;
   public boolean spellCheck;
   public JPopupMenu contextMenu;

   /**
    * Fields not set below keep Java defaults: highlighting stays false and contextMenu null.
    */
   public static EditorSettings getInstance() {
      EditorSettings settings = instance;
      if(SyntaxTextArea.controlFlag == 0) {
         // created with defaults on first use
         if(settings == null) {
            instance = new EditorSettings();
            instance.inputHandler = new DefaultInputHandler();
            instance.inputHandler.installDefaults();
            instance.document = new BaseDocument();
            instance.wordWrap = true;
            instance.autoIndent = true;
            instance.showLineNumbers = true;
            instance.tabSize = 0;
            instance.preferredWidth = 80;
            instance.preferredHeight = 25;
            // Styles are built once with the instance, so every caller of getInstance shares the
            // same array.
            instance.styles = SegmentUtils.createStyles();
            instance.caretColor = Color.red;
            instance.selectionColor = new Color(13421823);
            instance.lineHighlightColor = new Color(14737632);
            instance.showGutter = true;
            instance.textColor = Color.black;
            instance.underlineErrors = true;
            instance.commentColor = new Color(39321);
            instance.autoComplete = true;
            instance.spellCheck = true;
         }

         settings = instance;
      }

      return settings;
   }
}
