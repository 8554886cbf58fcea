/*
 * Binds a search-menu layout whose root is a LinearLayout containing two ImageViews and a
 * TextView, and exposes these views as final fields. inflate creates the tree detached, adds it to
 * parent only when asked, then delegates to bind. bind resolves the three children by ID in a
 * fixed order and throws a NullPointerException naming the first one that is absent.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * The binding class for the {@code layout_new_reader_search_menu.xml} layout file.
 * <p>
 * This class provides a type-safe way to access views defined in the XML layout.
 */
public final class LayoutNewReaderSearchMenuBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView label;

    private LayoutNewReaderSearchMenuBinding(@NonNull LinearLayout root,
                                             @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
                                             @NonNull TextView label) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNewReaderSearchMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attachToParent false so it can be added afterward; a true flag
        // combined with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_new_reader_search_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNewReaderSearchMenuBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it holds the ID that failed,
        // checked as first_icon, second_icon, then label.
        missingId: {
            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Reached only when all three lookups returned views; the root must be a LinearLayout
            // or the cast throws.
            return new LayoutNewReaderSearchMenuBinding((LinearLayout) rootView, firstIcon, secondIcon, label
            );
        }
        // The message carries the resource name of the missing view, not its numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
