/*
 * Predicate that matches objects equal to one fixed ComponentName, with and, or and negate built
 * by PredicatesCompat around this object.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {

    public final ComponentName componentName;

    public ComponentNamePredicate(ComponentName componentName) {
        this.componentName = componentName;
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
    public final boolean test(Object componentName) {
        // Uses the stored name's equals, so a null argument gives false. A non-ComponentName
        // argument throws ClassCastException from the cast instead.
        return this.componentName.equals((ComponentName) componentName);
    }
}
