/*
 * Iterates over a long arithmetic progression from first to last by step, counting both ends,
 * forward or backward depending on the sign of step.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongValueIterator {
    private final long step;
    private final long last;

    private boolean hasMore;

    private long next;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;

        boolean z = true;
        if (step > 0) {
            // A progression with positive step is empty when start > endInclusive.
            if (first > last) {
                z = false;
            }
        } else {
            // A progression with negative step is empty when start < endInclusive.
            if (first < last) {
                z = false;
            }
        }

        this.hasMore = z;
        // When the range is empty, next is set to last, so a call to nextLong takes the value ==
        // last branch and throws.
        this.next = this.hasMore ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public long nextLong() {
        long value = next;
        // Stopping depends on next landing exactly on last, so last must be first plus a whole
        // number of steps. For example, 1, 5, 2 yields 1, 3, 5, and hasMore turns false on 5.
        if (value == last) {
            if (!hasMore) throw new NoSuchElementException();
            hasMore = false;
        } else {
            this.next = value + step;
        }
        return value;
    }
}
