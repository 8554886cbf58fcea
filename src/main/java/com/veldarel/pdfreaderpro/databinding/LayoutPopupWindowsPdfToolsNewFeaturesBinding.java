/*
 * Binds a popup layout for new PDF-tool features whose root is a ConstraintLayout, with a
 * SuperButton and an AppCompatTextView as fields. The one-argument inflate forwards to the
 * three-argument form with no parent and no attaching. The three-argument form inflates,
 * optionally adds the root to parent, and calls bind. bind looks up both children and throws a
 * NullPointerException naming the first missing one.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

/**
 * The binding class for the {@code layout_popup_windows_pdf_tools_new_features.xml} layout file.
 * <p>
 * This class provides a type-safe way to access views defined in the XML layout.
 */
public final class LayoutPopupWindowsPdfToolsNewFeaturesBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SuperButton actionButton;

    @NonNull
    public final AppCompatTextView descriptionText;

    private LayoutPopupWindowsPdfToolsNewFeaturesBinding(@NonNull ConstraintLayout root,
                                                         @NonNull SuperButton actionButton,
                                                         @NonNull AppCompatTextView descriptionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPopupWindowsPdfToolsNewFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root is created without parent-derived layout params
        // and is not attached, which suits content handed to a popup window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupWindowsPdfToolsNewFeaturesBinding inflate(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is acted on by the addView below rather than by the inflater; with it
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_popup_windows_pdf_tools_new_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupWindowsPdfToolsNewFeaturesBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search so that, on a break, it still holds the ID that failed,
        // checked as action_button, then description_text.
        missingId: {
            id = R.id.action_button;
            SuperButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.description_text;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // Reached only when both children were found; the root must be a ConstraintLayout or
            // the cast throws.
            return new LayoutPopupWindowsPdfToolsNewFeaturesBinding((ConstraintLayout) rootView, actionButton,
                    descriptionText);
        }
        // Converts the failing numeric ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
