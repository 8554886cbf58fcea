/*
 * Lazy sequence that skips the first count elements of the wrapped sequence. drop folds further
 * skips into a single counter, and the iterator discards the skipped elements the first time
 * hasNext or next is called.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class SequenceHead<T> implements Sequence<T>, DropTakeSequence<T> {
    private final int count;
    private final Sequence<T> sequence;

    public SequenceHead(Sequence<? extends T> sequence, int i) {
        boolean z;
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = (Sequence<T>)sequence;
        this.count = i;
        if (i >= 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return;
        }
        String msg = "count must be non-negative, but was " + i + '.';
        throw new IllegalArgumentException(msg.toString());
    }

    /**
     * Static accessors the iterator uses to read count and sequence.
     */
    public static final int getCount(SequenceHead head) {
        return head.count;
    }

    public static final Sequence getSequence(SequenceHead head) {
        return head.sequence;
    }

    @Override
    public Sequence<T> drop(int n) {
        final int l = this.count;
        // Example: a skip of 3 followed by drop(2) becomes one skip of 5 over the original
        // sequence.
        final int size = l + n;
        // on overflow wrap this sequence instead of summing the counts
        return size < 0 ? new SequenceHead<>(this, n) : new SequenceHead<>(sequence, size);
    }

    @Override
    public Iterator<T> iterator() {

        class DropIterator implements Iterator<T>, KMappedMarker {

            private final Iterator<T> source;

            /**
             * Counts down as elements are skipped and then stays at 0, so later calls skip
             * nothing.
             */
            private int remaining;

            DropIterator(SequenceHead<T> head) {
                source = SequenceHead.getSequence(head).iterator();
                remaining = SequenceHead.getCount(head);
            }

            private final void skipRemaining() {
                // Stops early when the source runs out, so a count larger than the sequence yields
                // an empty iteration.
                while (remaining > 0 && source.hasNext()) {
                    source.next();
                    remaining--;
                }
            }

            @Override
            public boolean hasNext() {
                skipRemaining();
                return source.hasNext();
            }

            @Override
            public T next() {
                skipRemaining();
                return (T) source.next();
            }

            @Override
            public void remove() {
                // Iteration is read-only, so removal always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new DropIterator(this);
    }
}
