/*
 * Binds a radio-box row whose root is a ConstraintLayout, exposing an ImageView, a TextView and a
 * plain divider View as fields. inflate builds the tree, adds it to parent only when asked, and
 * calls bind. bind looks up the three children by ID and constructs the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * The binding class for the {@code layout_radio_box.xml} layout file.
 * <p>
 * This class provides a type-safe way to access views defined in the XML layout.
 */
public final class LayoutRadioBoxBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView radioIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View divider;

    private LayoutRadioBoxBinding(@NonNull ConstraintLayout root, @NonNull ImageView radioIcon,
                                  @NonNull TextView labelText, @NonNull View divider) {
        this.root = root;
        this.radioIcon = radioIcon;
        this.labelText = labelText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutRadioBoxBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the root parent-appropriate layout params
        // without attaching; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_radio_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRadioBoxBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its ID in id, so a break leaves id pointing at the first
        // absent view in the order radio_icon, label_text, divider.
        missingId: {
            id = R.id.radio_icon;
            ImageView radioIcon = ViewBindings.findChildViewById(rootView, id);
            if (radioIcon == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // All three children are non-null here; the cast requires the root to be a
            // ConstraintLayout.
            return new LayoutRadioBoxBinding((ConstraintLayout) rootView, radioIcon, labelText, divider
            );
        }
        // The exception names the missing view by the resource name returned for the recorded ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
