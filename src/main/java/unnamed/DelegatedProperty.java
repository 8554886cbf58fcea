/*
 * A readable property that is also a no-argument function and exposes the object it delegates to.
 */
package unnamed;

public interface DelegatedProperty<V> extends ReadableProperty<V>, Function0<V> {

    Object getDelegate();

    Getter<V> getGetter();

    interface Getter<V> extends ReadableProperty.Getter<V>, Function0<V> {

    }
}
