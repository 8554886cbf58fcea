/*
 * Adapts a java.util.function.Predicate over ClipData items to the androidx Predicate interface,
 * with and, or and negate built by PredicatesCompat around this object.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class ClipDataItemPredicate implements Predicate {

    public final java.util.function.Predicate delegate;

    public ClipDataItemPredicate(java.util.function.Predicate predicate) {
        this.delegate = predicate;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicatesCompat.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicatesCompat.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicatesCompat.or(this, predicate);
    }

    @Override
    public final boolean test(Object item) {
        // The cast throws ClassCastException for any argument that is not a ClipData.Item.
        return delegate.test((ClipData.Item) item);
    }
}
