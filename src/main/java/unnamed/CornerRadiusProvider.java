/*
 * Abstract supplier of an elevation, radii and offsets arrays, and a width.
 */
package unnamed;

public abstract class CornerRadiusProvider {
    public abstract float getElevation();
    public abstract float[] getRadii();
    public abstract float[] getOffsets();
    public abstract float getWidth();
}
