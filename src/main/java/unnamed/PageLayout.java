/*
 * Defines how document pages are arranged. A subclass takes unscaled page bounds, a zoom and a
 * dual-page setting through chained setters, places the pages in layout(), and then reports
 * content size, page rects and per-page scale. Spacing starts at 10 and zoom at 1.
 */
package unnamed;

import android.graphics.RectF;

import java.util.List;

public abstract class PageLayout {

    public int   pageSpacing     = 10;
    public float viewWidth;
    public float viewHeight;
    public float zoom            = 1;

    public float getViewWidth() {
        return viewWidth;
    }

    public abstract  void                layout();

    public abstract  float               getContentWidth();

    public abstract  RectF               getPageRect(int page);

    public abstract  float               getPageScale(int page);

    public abstract  float               getContentHeight();

    public abstract RectF                 getOriginalPageRect(int index);

    public abstract PageLayout            setZoom(float zoom);

    public abstract PageLayout            setPages(List<RectF> pageBounds);

    public abstract PageLayout            setDualPageMode(boolean isDualPage);
}
