package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CharRange extends CharProgression implements ClosedRange<Character> {

    /**
     * An empty range of values of type Char.
     */
    private static final CharRange EMPTY = new CharRange('\u0001', '\0');
    public static final CharRange.Companion Companion = new CharRange.Companion(null);

    public CharRange(char start, char endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public Character getEndInclusive() {
        return Character.valueOf(getLast());
    }

    @Override
    public Character getStart() {
        return Character.valueOf(getFirst());
    }

    public boolean isEmpty() {
        return Intrinsics.compare(getFirst(), getLast()) > 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof CharRange) {
            if (!isEmpty() || !((CharRange) other).isEmpty()) {
                CharRange otherRange = (CharRange) other;
                if (getFirst() != otherRange.getFirst() || getLast() != otherRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    /**
     * Checks if the specified value belongs to the range.
     */
    public boolean contains(char value) {
        return Intrinsics.compare(getFirst(), value) <= 0 && Intrinsics.compare(value, getLast()) <= 0;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
