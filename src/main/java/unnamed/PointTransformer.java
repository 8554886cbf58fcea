/*
 * Builds a T from a rectangle plus an int, and maps single points.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface PointTransformer<T> {
    @NonNull
    T fromRect(@NonNull RectF rectF, int i);

    @NonNull
    PointF transformPoint(@NonNull PointF point);
}
