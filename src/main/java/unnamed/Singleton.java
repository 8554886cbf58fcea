/*
 * Class with a private constructor whose one instance, INSTANCE, is made at class load.
 */
package unnamed;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();

    private Singleton() {
    }
}
