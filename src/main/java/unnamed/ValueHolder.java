/*
 * Value that can be both read and written through getValue and setValue.
 */
package unnamed;

public interface ValueHolder<T> extends ReadableValue<T>, WritableValue<T> {
    void setValue(T t);

    @Override
    T getValue();
}
