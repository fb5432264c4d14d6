package com.alvino.formatter;

/** One piece of text of the re-flow, with the layout rules that hold around it. */
public class Line
{
    private String text;
    private boolean sectionStart;
    private boolean closesBlock;
    private boolean breaksBefore;
    private boolean spaceBefore;
    private boolean opensBlock;
    private boolean breaksAfter;
    private boolean spaceAfter;
    private int skippedBreaks;

    private Line(String text)
    {
        this.text = text;
    }

    /** A piece that starts no section and keeps its breaks and spaces as they are in its text. */
    public static Line of(String text)
    {
        return new Line(text);
    }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public boolean isSectionStart() { return sectionStart; }

    public boolean closesBlock() { return closesBlock; }

    public boolean breaksBefore() { return breaksBefore; }

    public boolean spaceBefore() { return spaceBefore; }

    public boolean opensBlock() { return opensBlock; }

    public boolean breaksAfter() { return breaksAfter; }

    public boolean spaceAfter() { return spaceAfter; }

    public int getSkippedBreaks() { return skippedBreaks; }

    public void setBreaksAfter(boolean breaksAfter) { this.breaksAfter = breaksAfter; }

    public void setOpensBlock(boolean opensBlock) { this.opensBlock = opensBlock; }

    public void setSpaceBefore(boolean spaceBefore) { this.spaceBefore = spaceBefore; }
}
