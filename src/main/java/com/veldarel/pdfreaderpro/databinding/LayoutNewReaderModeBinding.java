/*
 * Wraps a reader-mode layout whose root is a HorizontalScrollView holding five
 * SelectedCircleRingView children, and exposes each child as a field. inflate builds the view tree
 * and passes it to bind. bind looks up the five children one by one and constructs the binding
 * only once all of them are found. If a child is missing, bind throws instead of returning, so a
 * caller receives either a complete binding or an exception.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SelectedCircleRingView;

/**
 * The binding class for the {@code layout_new_reader_mode.xml} layout file.
 * <p>
 * This class provides a type-safe way to access views defined in the XML layout.
 */
public final class LayoutNewReaderModeBinding implements ViewBinding {

    @NonNull
    private final HorizontalScrollView root;

    /**
     * The five mode fields are set only through the private constructor, and bind calls it after
     * every lookup succeeded, so none of them is null on a returned binding.
     */
    @NonNull
    public final SelectedCircleRingView modeFirst;

    @NonNull
    public final SelectedCircleRingView modeSecond;

    @NonNull
    public final SelectedCircleRingView modeThird;

    @NonNull
    public final SelectedCircleRingView modeFourth;

    @NonNull
    public final SelectedCircleRingView modeFifth;

    private LayoutNewReaderModeBinding(@NonNull HorizontalScrollView root,
                                       @NonNull SelectedCircleRingView modeFirst,
                                       @NonNull SelectedCircleRingView modeSecond,
                                       @NonNull SelectedCircleRingView modeThird,
                                       @NonNull SelectedCircleRingView modeFourth,
                                       @NonNull SelectedCircleRingView modeFifth) {
        this.root = root;
        this.modeFirst = modeFirst;
        this.modeSecond = modeSecond;
        this.modeThird = modeThird;
        this.modeFourth = modeFourth;
        this.modeFifth = modeFifth;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNewReaderModeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params for the root that suit the
        // parent's type, while false keeps the root detached until the explicit add below; with
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_new_reader_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNewReaderModeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break out of this labeled block
        // leaves id naming the first missing child, checked in the order first, second, third,
        // fourth, fifth.
        missingId: {
            id = R.id.mode_first;
            SelectedCircleRingView modeFirst = ViewBindings.findChildViewById(rootView, id);
            if (modeFirst == null) {
                break missingId;
            }

            id = R.id.mode_second;
            SelectedCircleRingView modeSecond = ViewBindings.findChildViewById(rootView, id);
            if (modeSecond == null) {
                break missingId;
            }

            id = R.id.mode_third;
            SelectedCircleRingView modeThird = ViewBindings.findChildViewById(rootView, id);
            if (modeThird == null) {
                break missingId;
            }

            id = R.id.mode_fourth;
            SelectedCircleRingView modeFourth = ViewBindings.findChildViewById(rootView, id);
            if (modeFourth == null) {
                break missingId;
            }

            id = R.id.mode_fifth;
            SelectedCircleRingView modeFifth = ViewBindings.findChildViewById(rootView, id);
            if (modeFifth == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a HorizontalScrollView; a root of another
            // class fails here with ClassCastException even when all children were found.
            return new LayoutNewReaderModeBinding((HorizontalScrollView) rootView, modeFirst, modeSecond,
                    modeThird, modeFourth, modeFifth);
        }
        // getResourceName turns the numeric ID into its resource name, so the message identifies
        // the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
