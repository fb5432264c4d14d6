package com.alvino.jedit;

import com.alvino.ifxstudio.GUIDefaults;

import java.awt.Color;
import java.awt.Graphics;

public class LineHighlighter
{
  private static Color highlightColor = new Color(255,255,220);
  private static Color darkHighlightColor = new Color(0x2a2d2e);
  private static boolean highlightEnabled = false;
  private static boolean secondaryHighlightEnabled = false;
  
  /**
   * Paint the line highlight color.
   * @param textArea the SyntaxTextArea to draw the range on
   * @param g the Graphics context
   * @param lineNum the line number
   */
  static public void paintLineHighlight(final SyntaxTextArea textArea, final Graphics g, 
                                        final int lineNum, 
                                        final int width, final int height)
  {
            final int y = textArea.lineToY(lineNum);
            final int x = g.getClipBounds().x;
            fillHighlight(g,x,width,height,y);
  }

  /**
   * Paint the line highlight color.
   * @param textArea the SyntaxTextArea to draw the range on
   * @param g the Graphics context
   * @param lineNum the line number
   * @param lineStart the x coordinate where the highlight starts
   */
  static public void paintLineHighlightAt(final SyntaxTextArea textArea, 
    final Graphics g, 
    final int lineNum, 
    final int lineStart, final int width, final int height)
  {
    final int y = textArea.lineToY(lineNum);
            fillHighlight(g,lineStart,width,height,y);
  }

  private static void fillHighlight(final Graphics g, final int x, 
    final int width, final int height, final int y) {
     final Color oldColor = g.getColor();
     if(GUIDefaults.isDarkMode) {
         g.setColor(darkHighlightColor);
         g.fillRect(x,y + 6,width,height-3);
         g.setColor(oldColor);
         return;
     } else {
        g.setColor(highlightColor);
     }
     g.fillRect(x,y + 6,width,height-3);
     g.setColor(oldColor);
  }
        
  public static boolean isHighlightEnabled()
  {
      return highlightEnabled;
  }
  
  public static void setHighlightEnabled(final boolean enabled)
  {
      highlightEnabled = enabled;
  }
  
    public static boolean isSecondaryHighlightEnabled()
  {
      return secondaryHighlightEnabled;
  }
  
  public static void setSecondaryHighlightEnabled(final boolean enabled)
  {
      secondaryHighlightEnabled = enabled;
  }
  
    
}
