/*
 * Formats numbers with the pattern 0.#, which allows one optional fraction digit, and the
 * constructor widens that limit to 340 so fractions keep their digits; the separator is read back
 * from the symbols.
 */
package com.alvino.global;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** A plain decimal format (no grouping, all fraction digits) with the given separator symbols. */
public class SSDecimalFormat extends DecimalFormat
{
    public SSDecimalFormat(DecimalFormatSymbols symbols)
    {
        super("0.#", symbols);
        setMaximumFractionDigits(340);
    }

    public char getDecimalSeparator()
    {
        return getDecimalFormatSymbols().getDecimalSeparator();
    }
}
