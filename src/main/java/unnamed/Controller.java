/*
 * Something with an integer state that can be queried and released.
 */
package unnamed;

public interface Controller {
    int getState();

    void release();
}
