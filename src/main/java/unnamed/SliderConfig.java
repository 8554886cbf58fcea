/*
 * Base settings for a slider: edge insets, spacing and a below flag. Subclasses supply the scaling
 * in both directions and the path drawing.
 */
package unnamed;

import android.graphics.Path;

public abstract class SliderConfig {

    public int left;
    public int right;
    public int top;
    public int bottom;

    public int spacing;

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean showBelow = true;

    public abstract float scaleForward(float value);

    public abstract float scaleInverse(float value);

    public abstract Path buildPath(SliderBounds size, Path path);

    @Override
    public String toString() {
        // spacing is left out of the text.
        return "Slider{" +
                "ShowBellow=" + showBelow +
                ", Left=" + left +
                ", Right=" + right +
                ", Top=" + top +
                ", Bottom=" + bottom +
                '}';
    }
}
