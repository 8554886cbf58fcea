/*
 * Single shared dispatcher built from four gy2 values; it refuses to close and prints as
 * Dispatchers.Default.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcher extends CoroutineSchedulerDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
        super(gy2.c, gy2.d, gy2.e, gy2.a);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int i) {
        kp1.a(i);
        // A parallelism at or above gy2.c, the first constructor value, returns this same
        // dispatcher; lower values go to the superclass.
        if (i >= gy2.c) {
            return this;
        }
        return super.limitedParallelism(i);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
