/*
 * Joins two LongConsumers into one. accept sends the same long to both through
 * LongConsumers.acceptBoth, and andThen wraps this pair with a further consumer.
 */
package unnamed;

import com.smaato.sdk.core.util.LongConsumer;

public final class CombinedLongConsumer implements LongConsumer {
    public final LongConsumer first;
    public final LongConsumer second;

    public CombinedLongConsumer(LongConsumer first, LongConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(long value) {
        LongConsumers.acceptBoth(this.first, this.second, value);
    }

    @Override
    public LongConsumer andThen(LongConsumer LongConsumer) {
        return LongConsumers.andThen(this, LongConsumer);
    }
}
