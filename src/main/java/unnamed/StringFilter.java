/*
 * Single-method test deciding whether a string passes the filter.
 */
package unnamed;

public interface StringFilter {

    boolean apply(String str);

}
