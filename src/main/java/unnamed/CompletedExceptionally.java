/*
 * Wraps the throwable a computation ended with, plus a handled flag that can be set at most once
 * across threads through an atomic field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally {
    public final Throwable cause;
    /**
     * The updater finds this field by name and needs it to stay a volatile int; renaming it makes
     * class initialization fail.
     */
    private volatile int _handled;
    private static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    // Bit 2 of i selects the default for handled (false).
    public CompletedExceptionally(Throwable th, boolean z, int i, qr0 marker) {
        this(th, (i & 2) != 0 ? false : z);
    }

    public final boolean isHandled() {
        return HANDLED_UPDATER.get(this) != 0;
    }

    /**
     * Returns true only for the one caller that moves the flag from 0 to 1; a lost compareAndSet
     * race loops, then sees 1 and returns false.
     */
    public final boolean makeHandled() {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = HANDLED_UPDATER;
        while (true) {
            int oldValue = atomicIntegerFieldUpdater.get(this);
            if (oldValue != 0) {
                return false;
            }
            if (atomicIntegerFieldUpdater.compareAndSet(this, 0, 1)) {
                return true;
            }
        }
    }

    @Override
    public String toString() {
        return fr0.a(this) + '[' + this.cause + ']';
    }
}
