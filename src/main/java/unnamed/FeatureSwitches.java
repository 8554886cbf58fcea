/*
 * Both checks are constant: each method always returns true.
 */
package unnamed;

public class FeatureSwitches {

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isSupported() {
        return true;
    }
}
