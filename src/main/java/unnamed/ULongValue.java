/*
 * Wraps a long whose 64 bits are read as unsigned. The static *_impl methods work on the raw long,
 * and the instance methods forward to them with the stored value.
 */
package unnamed;

/**
 * Boxed form of a {@code long} that holds an unsigned value.
 */
public final class ULongValue implements Comparable {
    public static final Companion Companion = new Companion(null);
    private final long data;

    private ULongValue(long data) {
        this.data = data;
    }

    public static final ULongValue box_impl(long value) {
        return new ULongValue(value);
    }

    public static long constructor_impl(long value) {
        return value;
    }

    /**
     * Equal only to another ULongValue that holds the same 64 bits.
     */
    public static boolean equals_impl(long value, Object other) {
        if (!(other instanceof ULongValue)) {
            return false;
        }
        return value == ((ULongValue) other).unbox_impl();
    }

    public static int hashCode_impl(long value) {
        // Gives the same hash as a boxed Long with these bits.
        return Long.hashCode(value);
    }

    public static String toString_impl(long value) {
        return UnsignedMath.ulongToString(value);
    }

    @Override
    public int compareTo(Object other) {
        // The cast is unchecked, so a null or another type throws.
        long otherValue = ((ULongValue) other).unbox_impl();
        // Ordering is delegated to UnsignedMath.ulongCompare, so it need not follow signed order
        // for negative raw values.
        return UnsignedMath.ulongCompare(unbox_impl(), otherValue);
    }

    @Override
    public boolean equals(Object other) {
        return equals_impl(data, other);
    }

    public final long unbox_impl() {
        return data;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(data);
    }

    @Override
    public String toString() {
        return toString_impl(data);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
