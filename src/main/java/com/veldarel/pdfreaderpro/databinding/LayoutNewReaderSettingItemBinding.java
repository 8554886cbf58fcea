/*
 * Binds a setting-row layout whose root is a ConstraintLayout, exposing dividers, two text views,
 * three icons, a Switch and two more views as fields. inflate creates the tree, optionally adds it
 * to parent, and hands it to bind. bind looks up ten children in a fixed order and stops at the
 * first missing one with a NullPointerException naming it. Eight of the children go through the
 * constructor. The last two are written into non-final fields after construction, so a maintainer
 * must keep that assignment step in bind together with the constructor call.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * The binding class for the {@code layout_new_reader_setting_item.xml} layout file.
 * <p>
 * This class provides a type-safe way to access views defined in the XML layout.
 */
public final class LayoutNewReaderSettingItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final ImageView iconAction;

    @NonNull
    public final Switch toggleSwitch;

    /**
     * Not final and not a constructor parameter; it gets its value only from the assignment in
     * bind after the object is built.
     */
    @NonNull
    public View idFirstCircle;

    /**
     * Set the same way as idFirstCircle, after construction, from the tenth lookup in bind.
     */
    @NonNull
    public ImageView idRightLock;

    /**
     * Takes the root plus eight children; idFirstCircle and idRightLock are left for bind to fill
     * in afterward.
     */
    private LayoutNewReaderSettingItemBinding(@NonNull ConstraintLayout root,
                                              @NonNull View topDivider, @NonNull TextView titleText,
                                              @NonNull TextView subtitleText, @NonNull View bottomDivider,
                                              @NonNull ImageView iconStart, @NonNull ImageView iconEnd,
                                              @NonNull ImageView iconAction, @NonNull Switch toggleSwitch) {
        this.root = root;
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomDivider = bottomDivider;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconAction = iconAction;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNewReaderSettingItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching yields layout params matching the parent, and
        // the optional addView then attaches it; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_new_reader_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNewReaderSettingItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id first, so after a break id identifies the first absent
        // view in the order top_divider through id_right_lock.
        missingId: {
            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.icon_start;
            ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.icon_end;
            ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.icon_action;
            ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
            if (iconAction == null) {
                break missingId;
            }

            id = R.id.toggle_switch;
            Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            // These two lookups are checked like the others, so a missing id_first_circle or
            // id_right_lock also ends bind with an exception rather than leaving a field null.
            id = R.id.id_first_circle;
            View idFirstCircle = ViewBindings.findChildViewById(rootView, id);
            if (idFirstCircle == null) {
              break missingId;
            }

            id = R.id.id_right_lock;
            ImageView idRightLock = ViewBindings.findChildViewById(rootView, id);
            if (idRightLock == null) {
              break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            LayoutNewReaderSettingItemBinding binding = new LayoutNewReaderSettingItemBinding((ConstraintLayout) rootView, topDivider, titleText,
                    subtitleText, bottomDivider, iconStart, iconEnd, iconAction, toggleSwitch);
            // Because the constructor is private and called only here, these assignments run
            // before any caller sees the binding, so both fields are set on every binding bind
            // returns.
            binding.idFirstCircle = idFirstCircle;
            binding.idRightLock = idRightLock;
            return binding;
        }
        // getResourceName converts the stored numeric ID into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
