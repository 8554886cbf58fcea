/*
 * RecyclerView helpers. setGridSpanCount derives a column count and padding from dimension
 * resources and the screen width, then installs a GridLayoutManager. It applies the padding
 * through setPaddingDecoration, which replaces any existing PaddingItemDecoration with a new one.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.utils.extension.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecyclerViewExtKt {

    public static final int findFirstVisibleItemPosition2(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // 0 is returned when the manager is missing or not a LinearLayoutManager, and a caller
        // cannot tell that from a real first position of 0.
        int findFirstVisibleItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both branches reach the same method.
        if (layoutManager instanceof GridLayoutManager) {
            findFirstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            findFirstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return findFirstVisibleItemPosition;
    }

    public static final void setPaddingDecoration(RecyclerView recyclerView, final int i, final int i2, final int i3, final int i4) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // Matches are collected first and removed afterwards, because removing while indexing
        // would shift later decorations and skip some.
        ArrayList arrayList = new ArrayList();
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        for (int i5 = 0; i5 < itemDecorationCount; i5++) {
            RecyclerView.ItemDecoration itemDecorationAt = recyclerView.getItemDecorationAt(i5);
            Intrinsics.checkNotNullExpressionValue(itemDecorationAt, "getItemDecorationAt(...)");
            if (itemDecorationAt instanceof PaddingItemDecoration) {
                arrayList.add(itemDecorationAt);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            recyclerView.removeItemDecoration((PaddingItemDecoration) it.next());
        }

        recyclerView.addItemDecoration(new PaddingItemDecoration(
                i,
                i2,
                i3,
                i4
        ));
    }

    public static final int setGridSpanCount(RecyclerView recyclerView, int i, int i2, final int i3, boolean z, int i4) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        Context context = recyclerView.getContext();
        // Without a context nothing is changed and 0 is returned.
        if (context == null) {
            return 0;
        }

        DimensionUtils.Companion dimensionUtils = DimensionUtils.Companion;
        int screenPadding = dimensionUtils.convertDimension(recyclerView.getContext(), recyclerView.getResources().getDimension(i2));
        float dimension = recyclerView.getResources().getDimension(i);
        int h = dimensionUtils.getScreenWidth(recyclerView.getContext());

        int SCREEN_WIDTH = h;

        // This is the width one column needs, the item width plus padding on both sides, not a
        // span count.
        float spanCount = screenPadding * 2 + dimension;
        int i5 = 0;
        if (spanCount > 0.0f) {
            // Example: width 1080, padding 8 and item width 100 give 1080 / 116, truncated to 9
            // columns; i4 then raises this to at least its own value.
            i5 = (int) (SCREEN_WIDTH / spanCount);
        }
        if (i5 < i4) {
            i5 = i4;
        }

        int finalPadding;
        // At -1 or below (the default) the converted padding is kept, as it is when the columns
        // exceed i3. Otherwise it is recomputed from each column's spare space, e.g. 1080 / 9 =
        // 120 and (120 - 100) / 2 = 10 before conversion.
        if (i3 > -1) {
            if (i5 > i3) {
                finalPadding = screenPadding;
            } else {
                if (i5 > 0) {
                    finalPadding = dimensionUtils.convertDimension(recyclerView.getContext(), ((SCREEN_WIDTH / i5) - dimension) / 2.0f);
                } else {
                    finalPadding = 0;
                }
            }
            screenPadding = finalPadding;
        }

        Context context2 = recyclerView.getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(context2, i5));
        // The first two padding arguments are halved unless z is set, e.g. padding 10 gives 5, 5,
        // 10, 10.
        setPaddingDecoration(recyclerView,
                z ? screenPadding : screenPadding / 2,
                z ? screenPadding : screenPadding / 2,
                screenPadding,
                screenPadding
        );
        return screenPadding;
    }

    public static int setGridSpanCount$default(RecyclerView recyclerView, int i, int i2, int i3, boolean z, int i4, int mask, Object obj) {
        // Mask bits 2, 4, 8 and 16 mark an omitted i2, i3, z and i4, which default to a fixed
        // dimension resource ID, -1, false and 3; i has no default.
        return setGridSpanCount(recyclerView, i, (mask & 2) != 0 ? 2131167556 : i2, (mask & 4) != 0 ? -1 : i3,
                (mask & 8) != 0 ? false : z, (mask & 0x10) != 0 ? 3 : i4);
    }

    public static final void clearPaddingDecorations(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // Removes every decoration, not only PaddingItemDecoration instances.
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        // removing shifts later decorations down, so go from the end
        for (int i = itemDecorationCount - 1; i >= 0; i--) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(i));
        }
    }
}
