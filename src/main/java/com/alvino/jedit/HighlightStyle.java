/*
 * Applies a token's style by setting the Graphics font and, when given, the colour.
 */
package com.alvino.jedit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/** The colour and font style of one kind of token; a null colour keeps the current one. */
public class HighlightStyle {
   private final Color color;
   private final boolean italic;
   private final boolean bold;

   public HighlightStyle(Color color, boolean italic, boolean bold) {
      this.color = color;
      this.italic = italic;
      this.bold = bold;
   }

   public void apply(Graphics g, Font font) {
      int style = (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
      // A new font is derived only when the style differs, so a plain font for a plain token is
      // passed through unchanged.
      g.setFont(font.getStyle() == style ? font : font.deriveFont(style));
      if (color != null) {
         g.setColor(color);
      }
   }
}
