/*
 * Returns a new StringBuilder holding str; a null str appends "null".
 */
package unnamed;

public final class StringBuilders {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
