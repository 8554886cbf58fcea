/*
 * Returning false lets BackPressDispatcher try the next child or the back stack.
 */
package unnamed;

/** A screen part that may consume the back press; true when it did. */
public interface BackPressHandler {
    boolean onBackPressed();
}
