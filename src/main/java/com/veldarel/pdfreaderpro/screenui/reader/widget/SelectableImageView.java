/*
 * Draws a shape icon with an optional selection marker above it. The constructor reads an icon
 * drawable and a layout size from styled attributes and scales both bitmaps once. onDraw centres
 * the icon horizontally below a top gap of 1.5 times the padding, and adds the marker centred at
 * the top when setIsDrawRect(true) has been called. In this class, type is only stored and
 * returned, and it defaults to SQUARE.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig.ShapeAnnotationType;
import com.veldarel.pdfreaderpro.utils.BitmapUtils;

public final class SelectableImageView extends View {
    private Bitmap selectedBitmap;
    private Bitmap iconBitmap;
    private Paint paint;
    private boolean drawRect;
    /**
     * Width and height taken from attributes, defaulting to 100; scaling and centring use these
     * values rather than the measured size.
     */
    private int layoutWidth;
    private int layoutHeight;
    private int iconWidth;
    private int iconHeight;
    private ShapeAnnotationType type;
    private int padding;
    private int iconResId;

    public SelectableImageView(@NonNull Context context) {
        this(context, null);
    }

    public SelectableImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.type = ShapeAnnotationType.SQUARE;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SelectableImageView);
        // Attributes are read by raw index into R.styleable.SelectableImageView: 3 for the icon, 0
        // and 1 for the width and height.
        this.iconResId = obtainStyledAttributes.getResourceId(3, R.drawable.icon_square);
        this.layoutWidth = obtainStyledAttributes.getLayoutDimension(0, 100);
        this.layoutHeight = obtainStyledAttributes.getLayoutDimension(1, 100);
        obtainStyledAttributes.recycle();
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and later, turning off force dark keeps the bitmaps drawn in their own
            // colours.
            setForceDarkAllowed(false);
        }
        this.paint = new Paint();
        this.padding = context.getResources().getDimensionPixelSize(R.dimen.y12);
        // The marker is scaled to fit a square whose side is the padding.
        this.selectedBitmap = BitmapUtils.scaleToFit(BitmapFactory.decodeResource(context.getResources(), com.bririzo.tools.R.drawable.cpdf_sider_bar_image_memuitem_select), this.padding, this.padding);
        // The icon fits into layoutWidth by (layoutHeight minus 1.5 padding). For example, a
        // height of 100 with a padding of 24 leaves 64; Math.abs keeps the height positive when
        // 1.5 padding is larger than the layout height.
        this.iconBitmap = BitmapUtils.scaleToFit(BitmapFactory.decodeResource(context.getResources(), iconResId), this.layoutWidth, Math.abs(this.layoutHeight - (this.padding * 1.5f)));
        if (this.iconBitmap != null) {
            Bitmap bitmap = this.iconBitmap;
            boolean z = false;
            if (bitmap != null && !bitmap.isRecycled()) {
                z = true;
            }
            if (z) {
                Bitmap bitmap2 = this.iconBitmap;
                // iconWidth and iconHeight stay 0 when decoding or scaling gives no usable bitmap.
                this.iconWidth = bitmap2.getWidth();
                Bitmap bitmap3 = this.iconBitmap;
                this.iconHeight = bitmap3.getHeight();
            }
        }
    }

    public final ShapeAnnotationType getType() {
        return this.type;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = this.iconBitmap;
        boolean z = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            z = true;
        }
        if (z) {
            Bitmap bitmap2 = this.iconBitmap;
            // x centres the icon: a layoutWidth of 100 and an icon 60 wide give x 20. y is 1.5
            // padding, which leaves the band above for the marker.
            canvas.drawBitmap(bitmap2, (this.layoutWidth - this.iconWidth) / 2, this.padding * 1.5f, this.paint);
        }
        if (this.drawRect) {
            canvas.save();
            Bitmap bitmap3 = this.selectedBitmap;
            boolean z2 = false;
            if (bitmap3 != null && !bitmap3.isRecycled()) {
                z2 = true;
            }
            if (z2) {
                Bitmap bitmap4 = this.selectedBitmap;
                // Centres the marker at the top: a layoutWidth of 100 and a padding of 24 give x
                // 38.
                canvas.drawBitmap(bitmap4, this.layoutWidth / 2 - this.padding / 2, 0.0f, this.paint);
            }
            canvas.restore();
        }
    }

    public final void setIsDrawRect(boolean isDrawRect) {
        // Only stores the flag and does not invalidate, so the change appears on the next redraw.
        this.drawRect = isDrawRect;
    }

    public final void setType(ShapeAnnotationType shapeAnnotationType) {
        this.type = shapeAnnotationType;
    }
}
