/*
 * Joins two IntConsumers into one. accept sends the same value to both through
 * IntConsumers.acceptBoth, and andThen wraps this pair with a further consumer.
 */
package unnamed;

import com.smaato.sdk.core.util.IntConsumer;

public final class CombinedIntConsumer implements IntConsumer {
    public final IntConsumer first;
    public final IntConsumer second;

    public CombinedIntConsumer(IntConsumer first, IntConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(int value) {
        IntConsumers.acceptBoth(this.first, this.second, value);
    }

    @Override
    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumers.andThen(this, intConsumer);
    }
}
