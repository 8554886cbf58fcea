/*
 * Static helpers that give androidx Predicate the default methods of java.util.function.Predicate.
 * and, or and negate wrap predicates in combining objects, while testAnd, testOr and testNot
 * evaluate those combinations directly. isEqualTo picks a null check or an equals check by its
 * target.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.core.util.Predicate;

import java.util.Objects;

public final class PredicatesCompat<T> {

    @SuppressLint("MissingNullability")
    public static Predicate and(Predicate $this, @SuppressLint("MissingNullability") Predicate other) {
        // A null other is rejected here, when the combination is built, not later when it is
        // tested.
        Objects.requireNonNull(other);
        return new AndPredicate($this, other);
    }

    @SuppressLint("MissingNullability")
    public static Predicate negate(Predicate $this) {
        return new NegatedPredicate($this);
    }

    @SuppressLint("MissingNullability")
    public static Predicate or(Predicate $this, @SuppressLint("MissingNullability") Predicate other) {
        Objects.requireNonNull(other);
        return new OrPredicate($this, other);
    }

    public static boolean testAnd(Predicate $this, Predicate other, Object t) {
        // Short-circuits, so other is not tested when $this is false.
        return $this.test(t) && other.test(t);
    }

    public static boolean testNot(Predicate $this, Object t) {
        return !$this.test(t);
    }

    public static boolean testOr(Predicate $this, Predicate other, Object t) {
        // Short-circuits, so other is not tested when $this is true.
        return $this.test(t) || other.test(t);
    }

    @SuppressLint("MissingNullability")
    public static <T> Predicate<T> isEqualTo(@SuppressLint("MissingNullability") Object targetRef) {
        // A null target is routed to IsNullPredicate, so the equals-based check never runs on a
        // null reference.
        return targetRef == null ? new IsNullPredicate() : new EqualsPredicate(targetRef);
    }

    public static boolean isNull(Object obj) {
        return Objects.isNull(obj);
    }

    public static boolean isEqual(Object targetRef, Object object) {
        // targetRef must be non-null because its equals is called; object may be null.
        return targetRef.equals(object);
    }

    @SuppressLint("MissingNullability")
    public static <T> Predicate<T> not(@SuppressLint("MissingNullability") Predicate<? super T> target) {
        Objects.requireNonNull(target);
        // Delegates to target's own negate, so the result's class depends on target.
        return (Predicate<T>) target.negate();
    }
}
