/*
 * Paints a single-color filled rounded rectangle over the view's full bounds, then lets the image
 * view draw its image on top, giving the image a colored rounded backdrop. Color and corner size
 * come from XML attributes with defaults, and the setters only store new values, which are used at
 * the next draw.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.ScreenUtils;

@SuppressLint("AppCompatCustomView")
public class ColorStrokeImageView extends AppCompatImageView {
    private Paint paint;
    private int color;
    private float cornerSize;
    private Context context;

    public ColorStrokeImageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ColorStrokeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ColorStrokeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorStrokeImageView, defStyleAttr, 0);
        // Read as an integer attribute with a default of 5, and treated as dp when drawing.
        cornerSize = typedArray.getInt(R.styleable.ColorStrokeImageView_hdp_cst_cornerSize, 5);
        color = typedArray.getColor(R.styleable.ColorStrokeImageView_hdp_cst_color, ContextCompat.getColor(this.context, R.color.pdf_btn_buy_back_color));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(),
                height = getHeight();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Drawn before super.onDraw so the image lands on top; both corner radii use the same dp
        // value, converted to pixels on every draw.
        canvas.drawRoundRect(new RectF(0.0F, 0.0F, width, height), ScreenUtils.dp2px(context,cornerSize), ScreenUtils.dp2px(context,cornerSize), paint);
        super.onDraw(canvas);
    }

    /**
     * Stores the color; it shows on the next draw.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }
}
