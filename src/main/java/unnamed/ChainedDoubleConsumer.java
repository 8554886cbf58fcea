/*
 * Joins two DoubleConsumer fields into one: accept passes the value and both consumers to
 * DoubleConsumers.acceptBoth, and andThen builds a longer chain through DoubleConsumers.andThenOf
 * with this object as the first part.
 */
package unnamed;

import com.smaato.sdk.core.util.DoubleConsumer;

/**
 * A {@link DoubleConsumer} built from two {@link DoubleConsumer}s.
 */
public final class ChainedDoubleConsumer implements DoubleConsumer {

    public final DoubleConsumer first;
    public final DoubleConsumer second;

    public ChainedDoubleConsumer(DoubleConsumer first, DoubleConsumer second){
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(double value) {
        DoubleConsumers.acceptBoth(first, second, value);
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer after) {
        return DoubleConsumers.andThenOf(this, after);
    }
}
