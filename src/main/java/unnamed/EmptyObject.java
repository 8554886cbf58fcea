/*
 * Stateless singleton whose private constructor leaves INSTANCE as the one instance.
 */
package unnamed;

public final class EmptyObject {
    public static final EmptyObject INSTANCE = new EmptyObject();

    private EmptyObject() {
    }
}
