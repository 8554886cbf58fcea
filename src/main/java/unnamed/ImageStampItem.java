/*
 * Holds one stamp image's path and its edit-mode check state, which starts false.
 */
package unnamed;

/** A saved custom image stamp: the image file's path and whether it is checked in edit mode. */
public class ImageStampItem {
    public String path;
    public boolean checked;

    public ImageStampItem(String path) {
        this.path = path;
    }
}
