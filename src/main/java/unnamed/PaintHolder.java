/*
 * Holds four Paint objects. After clear, all four fields are null until a caller assigns new ones.
 */
package unnamed;

import android.graphics.Paint;

public class PaintHolder {
    public Paint fillPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint bitmapPaint = new Paint();

    public void clear() {
        this.fillPaint = null;
        this.strokePaint = null;
        this.textPaint = null;
        this.bitmapPaint = null;
    }
}
