/*
 * A compound bottom-bar button that inflates a layout holding an image, a selection background and
 * a red dot, with setters for each part. The image and its background colour come from XML
 * attributes when these are present, with a fixed drawable and a transparent colour as fallbacks.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldarel.pdfreaderpro.R;

public class ReaderBottomBtn extends ConstraintLayout {

    private Context context;
    private ImageView imageView;
    private View selectedBackgroundView;
    private View redCircleView;
    private int imageResId;
    private int imageBackgroundColor ;

    public ReaderBottomBtn(Context context) {
        super(context);
        // This constructor receives no attributes, so it sets the fallback drawable and colour
        // here, before initView applies them.
        imageResId = R.drawable.bg_document_selected;
        imageBackgroundColor = ContextCompat.getColor(context, R.color.colorTransparent);
        initView(context, null);
    }

    public ReaderBottomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When attrs is null on this path, imageResId and imageBackgroundColor keep their default
        // of 0 when initView applies them.
        initView(context, attrs);

    }

    public ReaderBottomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below find the inflated
        // children.
        View.inflate(context, R.layout.item_reader_bottom_btn, this);
        imageView = findViewById(R.id.img_bg);
        selectedBackgroundView = findViewById(R.id.tv_select_bg);
        redCircleView = findViewById(R.id.red_circle_view);
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReaderBottomBtn);
            imageResId = a.getResourceId(R.styleable.ReaderBottomBtn_readerBottomBtnSrc, R.drawable.bg_document_selected);
            imageBackgroundColor = a.getColor(R.styleable.ReaderBottomBtn_readerBottomBtnBackgroundColor, ContextCompat.getColor(context, R.color.colorTransparent));
            // The TypedArray is recycled as soon as both values have been read.
            a.recycle();
        }
        // These are applied after attribute parsing, so values from XML take the place of the
        // constructor fallbacks.
        imageView.setBackgroundColor(imageBackgroundColor);
        imageView.setImageResource(imageResId);
    }

    public void dimBackground(){
        // Alpha 125 out of 255 sets the current background drawable to about half opacity.
        imageView.getBackground().setAlpha(125);
    }

    public void setImgBackgroundColor(int color){
        imageView.setBackgroundColor(color);
    }

    public void setImgResource(int resourceId){
        imageView.setImageResource(resourceId);
    }

    public void setRedCircleVisible(int setVisible){
        // Expects a View visibility constant such as View.VISIBLE or View.GONE; the same applies
        // to setSelectedBackgroundVisible.
        redCircleView.setVisibility(setVisible);
    }

    public void setSelectedBackgroundVisible(int setVisiable){
        selectedBackgroundView.setVisibility(setVisiable);
    }
}
