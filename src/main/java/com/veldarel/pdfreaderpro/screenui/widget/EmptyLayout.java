/*
 * Placeholder shown when a list has no content: an icon above a line of text. Each constructor
 * inflates the child views first and then reads the EmptyLayout styleable attributes into fields.
 * onAttachedToWindow copies those fields onto the views. setText updates both the field and the
 * view, so the text survives a re-attach. setIcon changes only the view, so a later attach shows
 * iconRes again.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldarel.pdfreaderpro.R;

import unnamed.AnimationUtils;
import unnamed.DimensionUtils;

public class EmptyLayout extends ConstraintLayout {
    private AppCompatImageView iconView;
    private int iconRes;
    private int textColor;
    private float textSize;
    private AppCompatTextView textView;
    private String text;

    public EmptyLayout(Context context) {
        super(context);
        initViews(context);
        // initViews must run before anything touches iconView or textView. Reading the attributes
        // only fills fields, so either order works for them.
        initAttributes(context, null, 0);
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int i) {
        // The indices below are positions in the EmptyLayout styleable. When an attribute is
        // absent its default applies: secondary_color_text, null text, 18 sp, and ic_empty_list.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.EmptyLayout);
        this.textColor = obtainStyledAttributes.getColor(2, ContextCompat.getColor(context, R.color.secondary_color_text));
        this.text = obtainStyledAttributes.getString(1);
        this.textSize = obtainStyledAttributes.getDimension(3, 0.0f);
        // 0 means the size attribute was not given, so 18 is used. A given size comes back in
        // pixels and is turned to sp with pxToSp, because setTextSize(float) takes sp.
        if (this.textSize != 0.0f) {
            this.textSize = DimensionUtils.pxToSp(context, this.textSize);
        } else {
            this.textSize = 18.0f;
        }
        this.iconRes = obtainStyledAttributes.getResourceId(0, R.drawable.ic_empty_list);
        // The TypedArray must be recycled. No value is read from it after this.
        obtainStyledAttributes.recycle();
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_view_empty, this);
        this.iconView = (AppCompatImageView) findViewById(R.id.iconView);
        this.textView = (AppCompatTextView) findViewById(R.id.textView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.iconView.setImageResource(this.iconRes);
        this.textView.setText(this.text);
        this.textView.setTextColor(this.textColor);
        this.textView.setTextSize(this.textSize);
    }

    public void setIcon(@DrawableRes int i) {
        this.iconView.setImageResource(i);
    }

    public void setText(String str) {
        this.text = str;
        this.textView.setText(str);
    }

    public EmptyLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
        initAttributes(context, attributeSet, 0);
    }

    public EmptyLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
        initAttributes(context, attributeSet, i);
    }

    /** Shows or hides this empty view with the app's short fade. */
    public void setVisibleAnimated(boolean visible) {
        AnimationUtils.animateVisibility(this, visible);
    }
}
