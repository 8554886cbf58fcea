/*
 * Reserves a gap of about one dp under each RecyclerView item and paints a solid colored divider
 * into it. getItemOffsets reserves the space; onDraw, which runs before the item views are drawn,
 * fills that space under each laid-out child. The divider is indented from the left and can be
 * left off the last visible child.
 */
package com.veldarel.pdfreaderpro.screenui.common.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.ProApplication;
import com.veldarel.pdfreaderpro.utils.ScreenUtils;

public class ProItemDecoration extends RecyclerView.ItemDecoration {
    private final float dividerHeight;
    /**
     * Defaults to true; when false, the last child gets no divider, but its gap is still reserved.
     */
    private boolean mDrawLastDivider = true;

    public ProItemDecoration() {
        dividerHeight = ScreenUtils.dp2px(ProApplication.getContext(), 1.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, (int) dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 进行一次绘图
        ColorDrawable divider = new ColorDrawable(ContextCompat.getColor(ProApplication.getContext(), R.color.chapterNumberBackColor));
        // This dimension adds to the parent's left padding to indent the divider's start.
        float pixel = ProApplication.getContext().getResources().getDimension(R.dimen.x64);
        int left = (int) (parent.getPaddingLeft() + pixel);
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only the currently laid-out children count, so the skipped child is the last visible
        // one, not necessarily the adapter's last item.
        int childCount = mDrawLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The decoration inset sits past the bottom margin, so starting here fills exactly the
            // gap reserved above.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = (int) (top + dividerHeight);
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public ProItemDecoration(boolean mDrawLastDivider) {
        this.mDrawLastDivider = mDrawLastDivider;
        this.dividerHeight = ScreenUtils.dp2px(ProApplication.getContext(), 1.0F);
    }
}
