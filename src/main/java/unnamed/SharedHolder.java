/*
 * A singleton with no state or behaviour beyond its one INSTANCE.
 */
package unnamed;

public final class SharedHolder {
    public static final SharedHolder INSTANCE = new SharedHolder();

    private SharedHolder() {
    }
}
