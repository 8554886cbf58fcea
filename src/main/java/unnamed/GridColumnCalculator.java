/*
 * Divides the screen width in pixels by minColumnWidth and rounds, so 1080 over 300 gives 4; a
 * result of 0 becomes 1.
 */
package unnamed;

import android.content.Context;

public class GridColumnCalculator {

    public static int calculateColumnCount(Context context, int minColumnWidth) {
        int screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int columns = Math.round((float) screenWidthPixels / minColumnWidth);
        return columns == 0 ? 1 : columns;
    }
}
