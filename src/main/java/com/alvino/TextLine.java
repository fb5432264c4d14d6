/*
 * Holds one printed row of wrapped text. sourceLine is the zero-based source line the row starts,
 * or -1 for a continuation row.
 */
package com.alvino;

	class TextLine
	{
  public String text;
  public int sourceLine;
  private final TextPagePrinter owner;

  TextLine(TextPagePrinter ownerInstance)
  {
    this.owner = ownerInstance;
    this.text = "";
    this.sourceLine = -1;
  }
}
