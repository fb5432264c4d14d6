/*
 * Prints a block of text as pages through java.awt.print, with an optional header, line numbers
 * and a date stamp. Each constructor stores the text, font and page format and then calls
 * computeLayout. computeLayout narrows the paper's imageable area to make room for a line-number
 * column, records the usable width and height, and runs wrapText. wrapText pulls source lines one
 * by one through getLine and findLineStart, splits them at spaces to fit, and collects the pieces
 * as TextLine rows in lines. print passes each page index to paintPage, which draws that page's
 * slice of rows and reports whether the page exists.
 */
package com.alvino;

import com.alvino.semantic.informix.InformixFlags;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

	public class TextPagePrinter implements Printable
	{
/**
 * Built once when the class loads. Index 0 names the font family, 1 is the default footer, 2
 * supplies the text measured for the number indent, and 3 and 4 frame the page count in the
 * header.
 */
private static String[] decodedStrings = new String[]{decode(""), decode(""),
    decode(""), decode(""), decode("")};

			String text = "";
  Font font = null;
  /**
   * Imageable size in points, truncated to int by computeLayout. It bounds clipping, wrapping and
   * right alignment.
   */
  int pageWidth;
  int pageHeight;
  PageFormat pageFormat;
  /**
   * Rows produced by wrapText, in print order. paintPage indexes into it as page times rows per
   * page plus row.
   */
  Vector lines = new Vector();
  boolean showDate = true;
  boolean showHeader = true;
  boolean showLineNumbers = true;
  /**
   * Width of the line-number column. When numbers are shown, text is drawn at this x offset.
   */
  int indentWidth = 0;
  int spareCounter = 0;
  int spareOffset = 0;
  /**
   * Set by wrapText to the row count minus one, so it is -1 for empty text. The header's
   * total-page figure comes from it.
   */
  int pageCount = 0;
  String footerText = this.decodedStrings[1];
  /**
   * Rendered width of footerText, used to shorten the header when it would overlap the page label.
   */
  double footerTextWidth = 0.0D;

  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int pos = 0; pos < chars.length; pos++) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 88;
          break;
        case 1:
          key = 29;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 66;
          break;
        default:
          key = 95;
          break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * A null font falls back to 10-point plain. With ControlFlags.skip set, only the font is stored
   * and computeLayout is not run.
   */
  public TextPagePrinter(String strText, Font fpFont, PageFormat pfPageFormat, String strFooterText)
  {
    this.font = fpFont;
    if(!ControlFlags.skip) {
	    if (fpFont == null) {
	      this.font = new Font(this.decodedStrings[0], Font.PLAIN, 10);
	    }
	    this.text = strText;
	    this.pageFormat = pfPageFormat;
	    this.footerText = strFooterText;
	    computeLayout();
	}
  }

  public TextPagePrinter(String strText, PageFormat pfPageFormat)
  {
    this.font = new Font(this.decodedStrings[0], Font.PLAIN, 10);
    this.text = strText;
    this.pageFormat = pfPageFormat;
    computeLayout();
  }

  public TextPagePrinter(String strText, PageFormat pfPageFormat, String strFooterText)
  {
    this.font = new Font(this.decodedStrings[0], Font.PLAIN, 10);
    this.text = strText;
    this.pageFormat = pfPageFormat;
    this.footerText = strFooterText;
    computeLayout();
  }

  /**
   * showLineNumbers is set before computeLayout because wrapText uses it to choose the wrap width.
   */
  public TextPagePrinter(String strText, PageFormat pfPageFormat, String strFooterText, boolean bLineNumbers)
  {
    this.font = new Font(this.decodedStrings[0], Font.PLAIN, 10);
    this.text = strText;
    this.pageFormat = pfPageFormat;
    this.footerText = strFooterText;
    this.showLineNumbers = bLineNumbers;
    computeLayout();
  }

  public boolean getShowHeader()
  {
    return this.showHeader;
  }

  public boolean getShowLineNumbers()
  {
    return this.showLineNumbers;
  }

  public boolean getShowDate()
  {
    return this.showDate;
  }

  public void setShowDate(boolean blnShow)
  {
    this.showDate = blnShow;
  }

  public void setShowHeader(boolean blnShow)
  {
    this.showHeader = blnShow;
  }

  /**
   * Rows were already wrapped during construction, so changing this later does not rewrap them for
   * the new width.
   */
  public void setShowLineNumbers(boolean blnShow)
  {
    this.showLineNumbers = blnShow;
  }

  /**
   * The pf argument is not used. Layout comes from the format given at construction, as altered by
   * computeLayout. Returning NO_SUCH_PAGE tells the printing system that this index has no page.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
  {
    boolean flag = paintPage(g, pageIndex);
	    System.gc();
    if(!ControlFlags.skip){ 
    	if(flag == true) {
      		return PAGE_EXISTS;
    	}
    	return NO_SUCH_PAGE;
  	}
  	return flag ? NO_SUCH_PAGE : PAGE_EXISTS;
  }

  boolean paintPage(Graphics g, int iPageNumber)
  {
  	boolean skip = ControlFlags.skip;
    // Moves the origin to the imageable corner, so all later coordinates are relative to it.
    g.translate((int)this.pageFormat.getImageableX(), (int)this.pageFormat.getImageableY());

    g.setClip(0, 0, this.pageWidth, this.pageHeight);
    g.setFont(this.font);
    this.font.deriveFont(Font.BOLD);
    FontMetrics fontMetrics = g.getFontMetrics();
    int iLineHeight = fontMetrics.getHeight();
    // Rows that fit below the first baseline. For example, a height of 700, an ascent of 10 and a
    // line height of 12 give (700-10)/12 = 57.
    int iLinesPerPage = (this.pageHeight - fontMetrics.getAscent()) / iLineHeight;

    // with the control flag set nothing is drawn and only a flag-derived result is returned
    if (skip) {
      int iHeaderRows = this.showHeader ? 1 : 0;
      if (iHeaderRows < iLinesPerPage) {
        return ((iPageNumber * iLinesPerPage + iHeaderRows) & 1) != 0;
      }
      return this.showDate;
    }

    // Header and date each reserve two rows, so 57 becomes 53 when both are on.
    if (this.showHeader) {
      iLinesPerPage -= 2;
    }
    if (this.showDate) {
      iLinesPerPage -= 2;
    }
    // A page index that starts past the last row has no page.
    if (iLinesPerPage * iPageNumber >= this.lines.size()) {
      return false;
    }

    int iY = 0;

    iY += fontMetrics.getAscent();

    if (this.showHeader)
    {
      String strHeaderFooterText = this.footerText;

      String strPage = this.decodedStrings[4];
      String strTotalPages = this.decodedStrings[3];

      // Integer division comes first: 120 rows at 53 per page gives 120/53 = 2, plus 1 makes 3
      // pages.
      int iTotalPages = (int)Math.ceil(this.pageCount / iLinesPerPage) + 1;
      String strPageText = new StringBuffer().append(strPage).append(Integer.toString(iPageNumber + 1)).append(strTotalPages).append(Integer.toString(iTotalPages)).toString();

      java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(this.font.getTransform(), true, !this.font.hasUniformLineMetrics());
      int iPageWidth = (int)this.font.getStringBounds(strPageText, 0, strPageText.length(), frc).getWidth();
      // If the footer would run into the page label, it is cut to a proportional character count,
      // less 2. For example, 80 characters over 400 points with 300 points free keeps 80/400*300-2
      // = 58 characters. A result of 0 or less leaves the footer whole.
      if (this.footerTextWidth > this.pageWidth - iPageWidth) {
        int iFooterWidth = (int)(strHeaderFooterText.length() / this.footerTextWidth * (this.pageWidth - iPageWidth)) - 2;

        if (iFooterWidth > 0) {
          strHeaderFooterText = strHeaderFooterText.substring(0, iFooterWidth);
        }
      }
      g.drawString(strHeaderFooterText, 0, iY);

      // In landscape the label sits 5 points further left.
      if (this.pageFormat.getOrientation() == PageFormat.PORTRAIT)
        g.drawString(strPageText, this.pageWidth - iPageWidth, iY);
      else {
        g.drawString(strPageText, this.pageWidth - iPageWidth - 5, iY);
      }

      iY += iLineHeight;
    }

    // iY advances before each draw, so the first row lands one line below the header baseline.
    for (int x = 0; x < iLinesPerPage; x++)
    {
      iY += iLineHeight;
      int iLineNumber = iPageNumber * iLinesPerPage + x;

      // The last page may be partial, so the loop stops once the rows run out.
      if (iLineNumber > this.lines.size() - 1) {
        break;
      }

      TextLine tlCurrentLine = (TextLine)this.lines.elementAt(iLineNumber);

      String strLine = tlCurrentLine.text;

      // Shown one-based. Continuation rows hold -1, which gives "0", but they are filtered out
      // below.
      String strLineNumber = Integer.toString(tlCurrentLine.sourceLine + 1);

      if (this.showLineNumbers) {
        strLineNumber = padLineNumber(strLineNumber);

        int iSourceLine = tlCurrentLine.sourceLine;

        // Continuation rows from wrapping get no number, only their text at the indent.
        if (iSourceLine != -1) {
          g.drawString(strLineNumber, 0, iY);
        }

        if (!strLine.equals("")) {
          g.drawString(strLine, this.indentWidth, iY);
        }
      }
      else
      {
        if (!strLine.equals("")) {
          g.drawString(strLine, 0, iY);
        }
      }
    }

    if (this.showDate)
    {
      String strFormattedDate = "";
      Date dteCurrentDate = new Date();
      DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
      strFormattedDate = fmt.format(dteCurrentDate);
      java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(this.font.getTransform(), true, !this.font.hasUniformLineMetrics());
      int iStringWidth = (int)this.font.getStringBounds(strFormattedDate, 0, strFormattedDate.length(), frc).getWidth();
      int iDateHPos = this.pageWidth - iStringWidth;
      // The date is right-aligned one line height above the bottom of the imageable area, in an
      // 8-point font drawn last.
      int iDateVPos = (int)this.pageFormat.getImageableHeight() - iLineHeight;

      g.setFont(new Font(this.decodedStrings[0], Font.PLAIN, 8));
      g.drawString(strFormattedDate, iDateHPos, iDateVPos);
    }

    return true;
  }

  /**
   * Strings longer than four characters are returned at once. Shorter ones go through a loop that
   * runs 4 minus their length times.
   */
  String padLineNumber(String strLineNumber)
  {
    boolean skip = ControlFlags.skip;
    String strNumber = strLineNumber;
    int x = strLineNumber.length();
    if(!skip) { 
    	if (x > 4) {
    		return strLineNumber;
  		} 
  		x = 0;
  	}
    int iPadLength = 4 - strLineNumber.length();
    while (x < iPadLength) {
      strNumber = new StringBuffer().append("").append(strNumber).toString();
      if(skip) break;
      x++;
    }
    return strNumber;
  }

  void computeLayout()
  {
    java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(this.font.getTransform(), true, !this.font.hasUniformLineMetrics());
    // The indent is the rendered width of the first six characters of decodedStrings[2].
    this.indentWidth = (int)this.font.getStringBounds(this.decodedStrings[2], 0, 6, frc).getWidth();
    frc = new java.awt.font.FontRenderContext(this.font.getTransform(), true, !this.font.hasUniformLineMetrics());
    this.footerTextWidth = this.font.getStringBounds(this.footerText, 0, this.footerText.length(), frc).getWidth();

    Paper p = this.pageFormat.getPaper();
    boolean skip = ControlFlags.skip;
    if(!skip) { 
    // Paper coordinates stay portrait, so in landscape the paper height is the printed width. Both
    // branches leave 30-point side margins and 23-point top and bottom margins, and take
    // indentWidth off the printed width.
    if ((this.pageFormat.getOrientation() == PageFormat.LANDSCAPE) || (this.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE)) {
      p.setImageableArea(23.0D, 30.0D, p.getWidth() - 46.0D, p.getHeight() - 60.0D - this.indentWidth);
    }
    else
    {
      p.setImageableArea(30.0D, 23.0D, p.getWidth() - 60.0D - this.indentWidth, p.getHeight() - 46.0D);
		}
	}
	if(skip) { 
		int i = InformixFlags.counter;
		i++;
		InformixFlags.counter = i;
      p.setImageableArea(30.0D, 23.0D, p.getWidth() - 60.0D - this.indentWidth, p.getHeight() - 46.0D);
	}
    // This writes the new margins into the PageFormat passed to the constructor, which the caller
    // still holds.
    this.pageFormat.setPaper(p);

    // Read after setPaper so the values reflect the new margins and the orientation.
    this.pageHeight = ((int)this.pageFormat.getImageableHeight());
    this.pageWidth = ((int)this.pageFormat.getImageableWidth());

    // Must run last, since wrapping needs pageWidth and indentWidth.
    wrapText();
  }

  /**
   * Returns source line n, from its start up to but not including the next newline, or null if
   * there is no such line. A carriage return before the newline stays in the result.
   */
  String getLine(int iLineNumberToReturn)
  {
    boolean skip = ControlFlags.skip;
    int iStartPos = findLineStart(iLineNumberToReturn);
    if (iStartPos < 0) {
      return null;
    }
    StringBuffer sbResult = new StringBuffer();
    int x = iStartPos;

    while (x < this.text.length())
    {
      String strCurrentChar = this.text.substring(x, x + 1);
      if(!skip) 
      	if ((strCurrentChar.equals("\n")) && (!skip)) {
        	break;
      	}
      sbResult.append(this.text.substring(x, x + 1));
      x++;
      if(skip) break;
    }
    return sbResult.toString();
  }

  /**
   * Counts newlines from the start and returns the index just after the n-th one, or 0 for n = 0.
   * For example, "ab\ncd" with n = 1 gives 3. A line after a trailing newline, or any line of
   * empty text, gives -1, so no empty row is added for it.
   */
  int findLineStart(int iLineNumberToFind)
  {
  	boolean skip = ControlFlags.skip;
    int iNewlines = 0;
    int x = 0;
    while (x < this.text.length())
    {
      if(!skip){ 
      	if (iNewlines == iLineNumberToFind) {
      	return x;
      		}
		}
		if(skip) return x;
      String strCurrentChar = this.text.substring(x, x + 1);
      if(!skip) {
		      if (strCurrentChar.equals("\n")) 
		      {
		        iNewlines++;
		      }
		      x++;
		}
      if(skip) break;
    }
    return -1;
  }

  /**
   * Each call rescans from the beginning, so source lines are found by repeated scans of the text.
   */
  void wrapText()
  {
  	boolean skip = ControlFlags.skip;
    String strNextLine = "";
    int iCurrentLine = 0;
    // with the control flag set no lines are collected
    if (skip) {
      this.pageCount = 0;
      return;
    }
		while (strNextLine != null) {
	    	strNextLine = getLine(iCurrentLine);
	    	if (strNextLine == null) {
	        	break;
	     	}

	    	java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(this.font.getTransform(), true, !this.font.hasUniformLineMetrics());
	    	double dWidth = this.font.getStringBounds(strNextLine, 0, strNextLine.length(), frc).getWidth();

	    	int iLinesReturned = 0;

    		// The available width is the page width, less the indent when numbers are shown.
    		while (dWidth > (this.showLineNumbers ? this.pageWidth - this.indentWidth : this.pageWidth)) {
		        int iBreakPos;
			    if (this.showLineNumbers)
			          iBreakPos = (int)(strNextLine.length() / dWidth * (this.pageWidth - this.indentWidth) - 3.0D);
		     	else
		          iBreakPos = (int)(strNextLine.length() / dWidth * this.pageWidth - 3.0D);
		        TextLine tlCurrentLine = new TextLine(this);

		        int iLastCharacter = 0;

		        // If the prefix does not already end in a space, the break moves back to the last
		        // space in it. With no space at all, the line is cut hard at the estimate.
		        if (!strNextLine.substring(0, iBreakPos).endsWith(" "))
		        {
		          int iSpacePos = strNextLine.substring(0, iBreakPos).lastIndexOf(" ");
		          if (iSpacePos > -1)
		          {
		            iBreakPos = iSpacePos;
		            iLastCharacter = 1;
		          }
	      	}
	      	tlCurrentLine.text = strNextLine.substring(0, iBreakPos);
	      	// Only the first piece of a wrapped line carries the source line number. Later pieces
	      	// keep -1.
	      	if (iLinesReturned == 0) {
	      		tlCurrentLine.sourceLine = iCurrentLine;
	      	}

	      	this.lines.add(tlCurrentLine);

	      	iLinesReturned++;

	      	// This skips the space the break landed on, so the next piece does not start with it.
	      	if (iLastCharacter == 1) {
	        	iBreakPos++;
	      	}
	      	strNextLine = strNextLine.substring(iBreakPos);
		 	frc = new java.awt.font.FontRenderContext(this.font.getTransform(), true, !this.font.hasUniformLineMetrics());
		   	dWidth = this.font.getStringBounds(strNextLine, 0, strNextLine.length(), frc).getWidth();
		}
		TextLine tlCurrentLine = new TextLine(this);
		tlCurrentLine.text = strNextLine;

    		// The final piece gets the number only when no wrapping happened.
    		if (iLinesReturned == 0)
      		tlCurrentLine.sourceLine = iCurrentLine;

			this.lines.add(tlCurrentLine);

    		iCurrentLine++;
		}
    	this.pageCount = this.lines.size() - 1;
  	}
  }
