/*
 * Binds an edit toolbar whose root is a ConstraintLayout, containing a nested ConstraintLayout,
 * three AppCompatImageViews and a CardView. This class offers no inflate, so a caller must supply
 * an already-built tree to bind. bind looks up the five children in a fixed order and builds the
 * binding only when all are found. A missing child stops bind with a NullPointerException carrying
 * its resource name.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * The binding class for the {@code layout_reader_bottom_edit_toolbar.xml} layout file.
 * <p>
 * This class provides a type-safe way to access views defined in the XML layout.
 */
public final class LayoutReaderBottomEditToolbarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * A separate ConstraintLayout found by R.id.toolbar_layout inside the root, distinct from the
     * root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final AppCompatImageView firstToolIcon;

    @NonNull
    public final AppCompatImageView secondToolIcon;

    @NonNull
    public final AppCompatImageView thirdToolIcon;

    @NonNull
    public final CardView toolCard;

    private LayoutReaderBottomEditToolbarBinding(@NonNull ConstraintLayout root,
                                                 @NonNull ConstraintLayout toolbarLayout,
                                                 @NonNull AppCompatImageView firstToolIcon,
                                                 @NonNull AppCompatImageView secondToolIcon,
                                                 @NonNull AppCompatImageView thirdToolIcon,
                                                 @NonNull CardView toolCard) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.firstToolIcon = firstToolIcon;
        this.secondToolIcon = secondToolIcon;
        this.thirdToolIcon = thirdToolIcon;
        this.toolCard = toolCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutReaderBottomEditToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar_layout;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The three icon fields are filled from iv_edit_text, iv_edit_image and iv_proper in
            // that order, so their field names do not match these IDs.
            id = R.id.iv_edit_text;
            AppCompatImageView firstToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstToolIcon == null) {
                break missingId;
            }

            id = R.id.iv_edit_image;
            AppCompatImageView secondToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondToolIcon == null) {
                break missingId;
            }

            id = R.id.iv_proper;
            AppCompatImageView thirdToolIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdToolIcon == null) {
                break missingId;
            }

            id = R.id.tool_card;
            CardView toolCard = ViewBindings.findChildViewById(rootView, id);
            if (toolCard == null) {
                break missingId;
            }

            // Reached only after all five lookups succeeded; the root must itself be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new LayoutReaderBottomEditToolbarBinding((ConstraintLayout) rootView, toolbarLayout,
                    firstToolIcon, secondToolIcon, thirdToolIcon, toolCard);
        }
        // id still holds the ID whose lookup failed, in the order toolbar_layout, iv_edit_text,
        // iv_edit_image, iv_proper, tool_card, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
