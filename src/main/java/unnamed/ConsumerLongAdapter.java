/*
 * Adapts a generic Consumer to LongConsumer, boxing each long before passing it on.
 */
package unnamed;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ConsumerLongAdapter implements LongConsumer {
    public final Consumer consumer;

    public ConsumerLongAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(long value) {
        consumer.accept(value);
    }

    @Override
    public LongConsumer andThen(LongConsumer longConsumer) {
        // Chaining is delegated to LongConsumerDefaults with this adapter and the next consumer.
        return LongConsumerDefaults.andThen(this, longConsumer);
    }
}
