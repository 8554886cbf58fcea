/*
 * Closed range of floats from start to endInclusive. It is empty when start exceeds the end, or
 * when either bound is NaN, because the comparison then fails. All empty ranges are equal and hash
 * to -1, so 2..1 equals 5..0.
 */
package unnamed;

final class FloatRange implements yb0 {
    private float start;
    private float endInclusive;

    public boolean isEmpty() {
        return !(start <= endInclusive);
    }

    @Override
    public Float getEndInclusive() {
        return endInclusive;
    }

    @Override
    public Float getStart() {
        return start;
    }

    public boolean equals(Object other) {
        return other instanceof FloatRange &&
                (isEmpty() && ((FloatRange) other).isEmpty() ||
                        start == ((FloatRange) other).start && endInclusive == ((FloatRange) other).endInclusive);
    }

    public int hashCode() {
        return isEmpty() ? -1 : 31 * Float.floatToIntBits(start) + Float.floatToIntBits(endInclusive);
    }

    public String toString() {
        return start + ".." + endInclusive;
    }
}
