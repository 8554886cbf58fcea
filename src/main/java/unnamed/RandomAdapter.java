/*
 * Adapts a java.util.Random, supplied by subclasses through delegate(), to the kotlin Random API
 * and forwards each call to it. nextBits takes its bits from a single 32-bit nextInt through
 * RandomBitUtils.takeUpperBits.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

/**
 * A kotlin {@link Random} backed by a {@link java.util.Random}.
 */
public abstract class RandomAdapter extends Random {
    public abstract java.util.Random delegate();

    @Override
    public int nextBits(int bitCount) {
        return RandomBitUtils.takeUpperBits(delegate().nextInt(), bitCount);
    }

    @Override
    public boolean nextBoolean() {
        return delegate().nextBoolean();
    }

    @Override
    public byte[] nextBytes(byte[] array) {
        // A null array fails here; otherwise the array is filled in place and the same instance is
        // returned.
        Intrinsics.checkNotNullParameter(array, "array");
        delegate().nextBytes(array);
        return array;
    }

    @Override
    public double nextDouble() {
        return delegate().nextDouble();
    }

    @Override
    public float nextFloat() {
        return delegate().nextFloat();
    }

    @Override
    public int nextInt() {
        return delegate().nextInt();
    }

    @Override
    public int nextInt(int until) {
        // java.util.Random throws IllegalArgumentException when until is not positive.
        return delegate().nextInt(until);
    }

    @Override
    public long nextLong() {
        return delegate().nextLong();
    }
}
