/*
 * Builds one settings row from a layout with a left icon, a title, a right icon, a Switch and top
 * and bottom dividers, configured from the ReaderSettingItem styleable attributes. When itemType
 * is 1 the row shows the Switch and hides the right icon; any other value shows the right icon
 * instead. On attach it installs a click handler. For type 0 that handler runs the runnable from
 * setItemClickRunnable; for other types it flips the switch, which reaches the listener given to
 * setOnCheckedChangeListener. onTouchEvent swaps between the pressed and normal background colours
 * during a touch, and public setters adjust the title, icons, switch state and tint later on.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.extension.ViewAnimationsKt;

import kotlin.Unit;

public class ReaderSettingItem extends ConstraintLayout {
    private ImageView leftIcon, rightIcon;
    private TextView titleText;

    private Switch toggleSwitch;
    private View topDivider, bottomDivider;

    /**
     * Drawable resource ids read from attributes; -1 means the attribute was absent.
     */
    private int leftIconRes, rightIconRes;
    private String titleString;

    private boolean showTopDivider, showBottomDivider;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private int itemType;
    // item type
    // 0: normal item
    // 1: setting item include Switch
    private int normalBackgroundColor = -1, pressedBackgroundColor = -1;

    /**
     * Run on click only when itemType is 0; while null, a click on such a row does nothing.
     */
    private Runnable itemClickRunnable = null;

    public ReaderSettingItem(Context context) {
        super(context);

        initView(context, null);
    }

    public ReaderSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ReaderSettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ViewGroup.inflate(context, R.layout.layout_reader_setting_item, this);

        leftIcon = findViewById(R.id.leftIcon);
        titleText = findViewById(R.id.titleText);
        rightIcon = findViewById(R.id.rightIcon);
        toggleSwitch = findViewById(R.id.toggleSwitch);
        topDivider = findViewById(R.id.topDivider);
        bottomDivider = findViewById(R.id.bottomDivider);

        // Both defaults use noActiveBgColor; the attributes can override each one separately.
        normalBackgroundColor = ContextCompat.getColor(context, R.color.noActiveBgColor);
        pressedBackgroundColor = ContextCompat.getColor(context, R.color.noActiveBgColor);

        if (attrs != null) {
            // Indices are read by position below: 0 bottom divider, 1 top divider, 2 item type, 3
            // left icon, 4 normal colour, 5 right icon, 6 pressed colour, 7 title.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ReaderSettingItem);

            leftIconRes = attributes.getResourceId(3, -1);
            rightIconRes = attributes.getResourceId(5, -1);

            // Defaults when absent: top divider shown, bottom divider hidden, item type 0.
            showTopDivider = attributes.getBoolean(1, true);
            itemType = attributes.getInt(2, 0);
            titleString = attributes.getString(7);
            normalBackgroundColor = attributes.getColor(4, normalBackgroundColor);
            pressedBackgroundColor = attributes.getColor(6, pressedBackgroundColor);
            showBottomDivider = attributes.getBoolean(0, false);
            attributes.recycle();

            if (rightIconRes != -1) {
                rightIcon.setImageResource(rightIconRes);
                rightIcon.setVisibility(VISIBLE);
            } else {
                // With no right icon the image is cleared, but the view stays visible.
                rightIcon.setImageBitmap(null);
                rightIcon.setVisibility(VISIBLE);
            }

            if (leftIconRes != -1) {
                leftIcon.setImageResource(leftIconRes);
                leftIcon.setVisibility(VISIBLE);
            } else {
                leftIcon.setImageBitmap(null);
                rightIcon.setVisibility(VISIBLE);
            }

            titleText.setText(titleString);
            topDivider.setVisibility(showTopDivider ? VISIBLE : GONE);
            bottomDivider.setVisibility(showBottomDivider ? VISIBLE : GONE);

            // This decides final visibility and overrides the icon branches above. For example,
            // itemType 1 with a right icon set still hides that icon and shows the switch.
            if (itemType != 1) {
                toggleSwitch.setVisibility(GONE);
                rightIcon.setVisibility(VISIBLE);
            } else {
                toggleSwitch.setVisibility(VISIBLE);
                rightIcon.setVisibility(GONE);
            }
        } else {
            // default state
            leftIcon.setImageBitmap(null);
            rightIcon.setImageBitmap(null);
            toggleSwitch.setVisibility(GONE);
            topDivider.setVisibility(GONE);
        }

        // Applied last so the row starts in the normal colour, the same one onTouchEvent restores
        // on UP or CANCEL.
        setBackgroundColor(normalBackgroundColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The click handler is installed again on every attach.
        ViewExtensionKt.setOnClick(this, this::onItemClick);
    }

    /**
     * Type 0 delegates to the runnable. Every other type toggles the switch, so a type-1 row flips
     * its switch from a tap anywhere on the row.
     */
    private Unit onItemClick(ReaderSettingItem item) {
        if (itemType == 0) {
            if (itemClickRunnable != null) itemClickRunnable.run();
        } else {
            toggleSwitch.setChecked(!toggleSwitch.isChecked());
        }
        return Unit.INSTANCE;
    }

    /**
     * Switches the background color between the pressed and normal state.
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(pressedBackgroundColor);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setBackgroundColor(normalBackgroundColor);
                break;
        }
        // Delegates to super so the default handling of the event still runs; the colour swap only
        // decorates it.
        return super.onTouchEvent(event);
    }

    public void setFirstShow(boolean isShow) {
        // Only the bottom divider fades; the top divider is left as configured.
        ViewAnimationsKt.toggleFade(bottomDivider, isShow);
    }

    public void setItemClickRunnable(Runnable itemClickRunnable) {
        this.itemClickRunnable = itemClickRunnable;
    }

    public void setOnChecked(boolean isChecked) {
        // Switch.setChecked notifies the listener set through setOnCheckedChangeListener whenever
        // the state actually changes.
        this.toggleSwitch.setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;

        this.toggleSwitch.setOnCheckedChangeListener(listener);
    }

    public void setRightIcon(int iconRes) {
        // -1 clears the image, the same convention initView uses for a missing attribute.
        if (-1 == iconRes) {
            rightIcon.setImageBitmap(null);
        } else {
            rightIcon.setImageResource(iconRes);
        }
    }

    public void setRightImgRotation(int rotation) {
        rightIcon.setRotation(rotation);
    }

    /**
     * The tint matches the checked state at the time of the call: the given list when checked,
     * graySecond when not. Call it again after the state changes. Below API 23 nothing is tinted.
     */
    public void setSwitchThumb(ColorStateList colorResId) {
        if (toggleSwitch.isChecked()) {
            // Change switch thumb
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                toggleSwitch.setThumbTintList(colorResId);
                toggleSwitch.setTrackTintList(colorResId);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                toggleSwitch.setThumbTintList(AppCompatResources.getColorStateList(getContext(), R.color.graySecond));
                toggleSwitch.setTrackTintList(AppCompatResources.getColorStateList(getContext(), R.color.graySecond));
            }
        }
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setRightIcon(Drawable drawable) {
        this.rightIcon.setImageDrawable(drawable);
    }
}
