package com.veldarel.pdfreaderpro.screenui.common.decoration;

public class SpacingDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    /**
     * spanCount must be positive; with 0 getItemOffsets leaves the offsets at zero.
     */
    private int spanCount;
    private int spacing;

    public SpacingDecoration() {
        super();
    }

    @Override
    public void getItemOffsets(@androidx.annotation.NonNull
    android.graphics.Rect outRect, @androidx.annotation.NonNull
    android.view.View view, @androidx.annotation.NonNull
    androidx.recyclerview.widget.RecyclerView parent, @androidx.annotation.NonNull
    androidx.recyclerview.widget.RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed has position NO_POSITION (-1), which puts it in the last column and
        // the top row.
        int position = parent.getChildAdapterPosition(view);
        // Example: spanCount 3 and spacing 10 give left/right of 10/5, 5/5 and 5/10, so every gap
        // between items totals 10. With spanCount 1 the column is always 0, so the left edge gets
        // only half spacing. An odd spacing of 7 halves to 3, leaving inner gaps of 6.
        int spanCount = this.spanCount;
        if (spanCount <= 0) {
            return;
        }
        // 1 for the first column, 0 for the last column, anything else for inner columns
        int column = (position + 1) % spanCount;
        // only the first row gets top spacing
        int top;
        if (position < spanCount) {
            top = this.spacing;
        } else {
            top = 0;
        }
        // outer edges get full spacing, sides between items get half
        if (column == 1) {
            int spacing = this.spacing;
            outRect.left = spacing;
            outRect.top = top;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
        } else if (column == 0) {
            int spacing = this.spacing;
            outRect.left = spacing / 2;
            outRect.top = top;
            outRect.right = spacing;
            outRect.bottom = spacing;
        } else {
            int spacing = this.spacing;
            outRect.left = spacing / 2;
            outRect.top = top;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
        }
    }
}
