/*
 * Holds colour, alpha, stroke width and erase width and copies them to and from an
 * AttributeDataFetcher under keys prefixed ink_. setFetcher must come before load or save, which
 * both go straight to the fetcher.
 */
package com.briribex.kmpdfreader.attr;

public class InkAttribute
{

    /**
     * 14494720 equals 0xdd2c00, matching the colour default of the other attributes.
     */
    private int color = 14494720;
    private int alpha = 255;
    private float borderWidth = 10.0F;

    /**
     * Has no setter, so only load changes it; save writes back whatever was loaded, or the default
     * of 20.
     */
    private float eraseWidth = 20.0F;

    private AttributeDataFetcher fetcher;

    private String prefsName;

    public InkAttribute(String prefsName)
    {
        this.prefsName = prefsName;
    }

    public int getAlpha()
    {
        return alpha;
    }

    public float getBorderWidth()
    {
        return borderWidth;
    }

    public int getColor()
    {
        return color;
    }

    public float getEraseWidth()
    {
        return eraseWidth;
    }

    public void load()
    {
        color = fetcher.getInt2(prefsName, "ink_color", 14494720);
        alpha = fetcher.getInt2(prefsName, "ink_alpha", 255);
        borderWidth = fetcher.getFloat2(prefsName, "ink_borderwidth", 10.0F);
        eraseWidth = fetcher.getFloat2(prefsName, "ink_erasewidth", 20.0F);
    }

    public void save()
    {
        fetcher.setInt(prefsName, "ink_color", color);
        fetcher.setInt(prefsName, "ink_alpha", alpha);
        fetcher.setFloat(prefsName, "ink_borderwidth", borderWidth);
        fetcher.setFloat(prefsName, "ink_erasewidth", eraseWidth);
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }

    public void setFetcher(AttributeDataFetcher fetcher)
    {
        this.fetcher = fetcher;
    }

    public void setBorderWidth(float borderWidth)
    {
        this.borderWidth = borderWidth;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

}
