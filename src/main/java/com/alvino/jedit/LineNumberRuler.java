/*
 * Gutter that draws right-aligned, one-based line numbers for the visible lines of a
 * SyntaxTextArea, with a highlight band on the caret line. It appears only when ServerStudioUtils
 * reports version-7 features enabled, the ruler flag is set and the secondary highlight is on;
 * otherwise both its preferred width and its painting are zero. paint sets the number font from
 * the editor font, stores its metrics for later width calculations, and when the width differs
 * from the previous paint it queues a RulerResizeTask on the event thread.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.util.ServerStudioUtils;
import com.alvino.ifxstudio.util.TableSorter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

public class LineNumberRuler extends GutterComponent {
    private static final String fontName = "".intern();
    private static final String largeFontName = "".intern();

    private SyntaxTextArea editor;
    private TextDocument document;
    /**
     * Set on each paint; until then getDigitWidth uses its 10-pixel fallback.
     */
    private FontMetrics metrics;
    private boolean rulerEnabled = true;
    /**
     * Width from the previous paint, compared with the current one to decide on a resize.
     */
    private int lastWidth = 0;
    private Font font = new Font(fontName, Font.PLAIN, 11);
    private int topLine = 0;

    public LineNumberRuler(final SyntaxTextArea editor, final TextDocument document) {

        super(editor);
        this.editor = editor;
        this.document = document;
        // Switches to a larger font when Windows large fonts are in use and the system size minus
        // one exceeds 11.
        if(GUIDefaults.isWindowsLargeFont() && 
                font.getSize() < GUIDefaults.getSystemFontSize()-1)
            font = new Font(largeFontName, Font.PLAIN, GUIDefaults.getSystemFontSize()-1);
    }

    // PUBLIC METHODS ///////////////////////////////////////////////////

    /**
     * Check if the line number ruler is enabled.
     */
    public boolean isRulerEnabled() {
        return rulerEnabled;
    }

    /**
     * Show or hide the line number ruler.
     * @param enabled true to show, false to hide
     */
    public void setRulerEnabled(boolean enabled) {
        rulerEnabled = enabled;
    }

    /**
     * Return the font metrics being used by the hosted editor.
     */
    public FontMetrics getEditorMetrics() {
        return editor.getPainter().getTextMetrics();
    }

    /**
     * Return the number of lines in the hosted editor.
     */
    public int getLineCount() {
        return editor.getLineCount();
    }

    // INTERNAL METHODS /////////////////////////////////////////////////

    public Dimension getPreferredSize() {
        return new Dimension(computeGutterWidth(), 0);
    }

    private int computeGutterWidth() {
       // Digit width times digit count plus 12 pixels; e.g. 1234 lines with 7-pixel digits give
       // 7*4+12 = 40.
       return ServerStudioUtils.isVersion7FeaturesEnabled() && 
               isRulerEnabled() && LineHighlighter.isSecondaryHighlightEnabled()
               ? (this.getDigitWidth(metrics) * getDigitCount()) + 12 : 0;
    }

    private int getDigitCount() {
        final int total = getLineCount();
        return countDigits(total);
    }

    /**
     * Returns 0 for zero or negative numbers, so an empty editor still gets 12 pixels.
     */
    private int countDigits(int number) {

        int count=0;

        while(number > 0) {
            count++;
            number /= 10;
        }

        return count;
    }

    public void paint(Graphics gfx) {
    
        if(!ServerStudioUtils.isVersion7FeaturesEnabled() || !isRulerEnabled() 
        || !LineHighlighter.isSecondaryHighlightEnabled()) return;


        Rectangle clip = gfx.getClipBounds();
        Font originalFont = gfx.getFont();
        // set line number font to match parent minus two
        int painterSize = editor.getPainter().getFont().getSize() - 2;
        if(painterSize > 15) painterSize = painterSize-2;
        else if(painterSize == 15) painterSize = painterSize-1;
        font = new Font(fontName, Font.PLAIN, 
            painterSize);
        gfx.setFont(font);
        // Kept so computeGutterWidth measures with the font just set.
        metrics = gfx.getFontMetrics();

        Color clr = gfx.getColor();

        int gutterWidth = computeGutterWidth();
        // Layout: a header-colored band up to leftMargin, a gray separator at leftMargin, and
        // editor background in the last pixels to its right.
        int leftMargin = gutterWidth - 6;

        gfx.setColor(TableSorter.getHeaderBackgroundColor());
        gfx.fillRect(0,0,leftMargin,clip.y + clip.height);
        gfx.setColor(editor.getPainter().getBackground());
        gfx.fillRect(leftMargin + 1,0,
            computeGutterWidth() - leftMargin,clip.y + clip.height);
        gfx.setColor(java.awt.Color.gray);
        gfx.drawLine(leftMargin,0,leftMargin,clip.y + clip.height);

        final int lineHeight = editor.getPainter().getTextMetrics().getHeight();

        final int firstLine = editor.getFirstLine();
        final int startLine = firstLine;

        if(!GUIDefaults.isDarkMode)
            gfx.setColor(new java.awt.Color(100,100,100));
        else 
            gfx.setColor(new java.awt.Color(0x858585));

        final int lastVisibleLine = firstLine + (
            (clip.y + clip.height - 1) / lineHeight);

        final int limit = Math.min(getLineCount()-1, lastVisibleLine);
        int digitCount = getDigitCount();
        for(int i = startLine; i <= limit; ++i) {
            // Draw line highlight, if any
            int currentLine = editor.getCaretLine();
            // Only the caret line gets the band, drawn left of the separator and again to its
            // right.
            if(currentLine == i && editor.isLineHighlightActive() && 
             LineHighlighter.isHighlightEnabled()) {
             LineHighlighter.paintLineHighlight(editor, gfx, i, leftMargin - 1,
                 lineHeight);
             LineHighlighter.paintLineHighlightAt(editor, gfx, i, leftMargin + 1,
                 computeGutterWidth() - leftMargin,lineHeight);
            }

            // lineToY of the next line number serves as the text baseline.
            final int y = editor.lineToY(i + 1);
            final int offset = getDigitWidth(gfx.getFontMetrics()) * 
             (digitCount - countDigits(i + 1));
            gfx.drawString(new StringBuffer().append("").append(i + 1).toString(), offset + 2, y);
        }
        gfx.setColor(clr);

        gfx.setFont(originalFont);
        // The width depends on the line count and on metrics known only after painting, so a
        // change queues a RulerResizeTask via invokeLater to run after this paint.
        if(computeGutterWidth() != lastWidth)
        SwingUtilities.invokeLater(new RulerResizeTask(this));
        lastWidth = computeGutterWidth();

        gfx.setFont(originalFont);
        return;
    }

    /**
     * The width of '0' stands for every digit.
     */
    private int getDigitWidth(final FontMetrics fm) {
        if(fm == null) return 10;
        return fm.charWidth('0');
    }

    /**
     * Static accessor giving package code the hosted editor.
     */
    static SyntaxTextArea editorOf(LineNumberRuler ruler) {
        return ruler.editor;
    }
}
