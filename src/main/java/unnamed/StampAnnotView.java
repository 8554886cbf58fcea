/*
 * Callbacks that the stamp presenter makes on its screen; the interface holds no state.
 */
package unnamed;

/** What the stamp presenter asks of the stamp screen. */
public interface StampAnnotView {
    void setupRecyclerViews();

    void selectInitialTab();

    void updateEmptyState();
}
