/*
 * Static helpers that drain or step an int iterator. forEachRemainingObj passes an IntConsumer
 * straight through and wraps any other consumer in IntConsumerAdapter so it receives each int.
 * forEachRemainingUnchecked casts without checking and throws ClassCastException for any other
 * type. nextIntBoxed autoboxes the next int.
 */
package unnamed;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.PrimitiveIterator;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * A simple utility class for {@link PrimitiveIterator}.
 */
public final class PrimitiveIterators {

    public static void forEachRemainingInt(PrimitiveIterator.OfInt iterator, IntConsumer consumer) {
        // A null consumer fails here, before any element is read.
        Objects.requireNonNull(consumer);
        while (iterator.hasNext()) {
            consumer.accept(iterator.nextInt());
        }
    }

    @SuppressWarnings("unchecked")
    public static void forEachRemainingObj(PrimitiveIterator.OfInt iterator, Consumer consumer) {
        if (consumer instanceof IntConsumer) {
            iterator.forEachRemaining((IntConsumer) consumer);
        } else {
            Objects.requireNonNull(consumer);
            java.util.Objects.requireNonNull(consumer);
            iterator.forEachRemaining(new IntConsumerAdapter(consumer));
        }
    }

    public static void forEachRemainingUnchecked(PrimitiveIterator.OfInt iterator, Object consumer) {
        iterator.forEachRemaining((IntConsumer) consumer);
    }

    public static Integer nextIntBoxed(PrimitiveIterator.OfInt iterator) {
        return iterator.nextInt();
    }

    public static Object nextBoxed(PrimitiveIterator.OfInt iterator) {
        return iterator.next_2();
    }
}
