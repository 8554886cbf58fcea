/*
 * Holds a colour and an alpha and stores them through an AttributeDataFetcher under
 * highlight_color and highlight_alpha; setFetcher must come before load or save.
 */
package com.briribex.kmpdfreader.attr;

public class HighlightAttribute
{

    private int color = 0xdd2c00;
    /**
     * Integer division makes this 127, the same default load uses.
     */
    private int alpha = 255 / 2;

    private AttributeDataFetcher fetcher;

    private String prefsName;

    public HighlightAttribute(String prefsName)
    {
        this.prefsName = prefsName;
    }

    public int getAlpha()
    {
        return alpha;
    }

    public int getColor()
    {
        return color;
    }

    public void load()
    {
        color = fetcher.getInt2(prefsName, "highlight_color", 0xdd2c00);
        alpha = fetcher.getInt2(prefsName, "highlight_alpha", 255 / 2);
    }

    public void save()
    {
        fetcher.setInt(prefsName, "highlight_color", color);
        fetcher.setInt(prefsName, "highlight_alpha", alpha);
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }

    public void setFetcher(AttributeDataFetcher fetcher)
    {
        this.fetcher = fetcher;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

}
