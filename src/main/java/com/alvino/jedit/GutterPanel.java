/*
 * Gutter strip beside a SyntaxTextArea that draws an error, warning or info icon on lines whose
 * state the editor's EditorModel reports. Document events only trigger a repaint. Painting turns
 * the clip rectangle into a range of visible lines, using the font height and the editor's first
 * line, and draws one icon for each line with a known state.
 */
package com.alvino.jedit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GutterPanel extends JPanel implements DocumentListener {
static final int MODE = 1;

private Image errorImage;
private Image warningImage;
private Image infoImage;

private SyntaxTextArea editor;

public GutterPanel(SyntaxTextArea editor) {
  this.editor = editor;

  // load the images
  try {
    // If an icon fails to load, that icon and the ones after it stay null, and paintComponent
    // skips lines that need them; the error is only printed.
    this.errorImage = com.alvino.toolbar.ModuleIconLoader.loadIcon(strings[0]).getImage();
    this.warningImage = com.alvino.toolbar.ModuleIconLoader.loadIcon(strings[2]).getImage();
    this.infoImage = com.alvino.toolbar.ModuleIconLoader.loadIcon(strings[1]).getImage();
  } catch (Exception e) {
    System.err.println(strings[3]);
    e.printStackTrace();
  }
}

public void insertUpdate(DocumentEvent event) {
  repaint();
}

public void removeUpdate(DocumentEvent event) {
  repaint();
}

public void changedUpdate(DocumentEvent event) {
  repaint();
}

private EditorModel getDocument() {
  return (EditorModel)editor.getDocument();
}

private LineColors getLineInfo(int linenum) {
  EditorModel doc = getDocument();
  // When the editor has no document, no state is returned and that line gets no icon.
  if (null == doc) {
    return null;
  }
  return doc.getLineState(linenum);
}

public Dimension getPreferredSize() {
  // Copying the editor's font and background here is a side effect that paintComponent relies on;
  // the width is fixed at 20 pixels.
  setFont(editor.getPainter().getFont());
  setBackground(editor.getBackground());

  return new Dimension(20, 0);
}

public Dimension getMinimumSize() {
  return getPreferredSize();
}

public void paintComponent(Graphics g) {
  // updates font and background
  getPreferredSize();

  FontMetrics fm = getFontMetrics(getFont());

  Rectangle clip = g.getClipBounds();

  // fill background (which is the editor background)
  g.setColor(getBackground());
  g.setFont(getFont());
  g.fillRect(clip.x, clip.y, clip.width - 1 + 1, clip.height);

  // draw a border
  g.setColor(editor.getPainter().getBackground());
  // A one-pixel border column in the painter's background colour sits just right of the clip
  // rectangle.
  g.fillRect(clip.x + (clip.width - 1) + 1, clip.y, 1, clip.height);

  int lineheight = fm.getHeight();
  int firstline = editor.getFirstLine();
  int firstlinevisible = firstline + clip.y / lineheight;
  int lastlinevisible = firstline + (clip.y + clip.height - 1) / lineheight;

  g.setColor(Color.black);
  for (int line = firstlinevisible; line <= lastlinevisible; line++) {
    // render the line state icons
    LineColors info = getLineInfo(line - 1);
    if (null==info) {
      continue;
    }
    Image image = null;
    if (info.state == LineColors.ERROR) {
      image = errorImage;
    } else if (info.state == LineColors.WARNING) {
      image = warningImage;
    } else if (info.state == LineColors.INFO) {
      image = infoImage;
    }
    if (image != null) {
      // The icon sits 3 pixels in from the clip edge and 10 pixels above the y that lineToY
      // returns.
      g.drawImage(image, clip.x + 3, editor.lineToY(line) - 10,
          null);
    }
  }
}

private static String[] strings;
static {
  String[] array = new String[] {
      decode(""), decode(""), decode(""), decode("")
  };
  strings = array;
}

// reverses the XOR encoding of the string table
private static String decode(String encoded) {
  // Each character is XORed with a key chosen by its index modulo 5, so applying decode twice
  // gives back the input; the result is interned.
  char[] chars = encoded.toCharArray();
  for (int i = 0; i < chars.length; i++) {
    int key;
    switch (i % 5) {
      case 0:
        key = 88;
        break;
      case 1:
        key = 96;
        break;
      case 2:
        key = 45;
        break;
      case 3:
        key = 118;
        break;
      default:
        key = 105;
        break;
    }
    chars[i] = (char) (chars[i] ^ key);
  }
  return new String(chars).intern();
}
}
