/*
 * Paged content with a title, counts, a maximum index and a settable current index.
 */
package unnamed;

public interface PageProvider {
    int getCount();

    int getIndex();

    int getMaxIndex();

    int getPageCount();

    String getTitle();

    void setIndex(int index);
}
