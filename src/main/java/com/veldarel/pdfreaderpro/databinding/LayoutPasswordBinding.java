/*
 * Binds a password-entry layout whose root is a ConstraintLayout, holding a lock icon, an
 * AppCompatEditText for input, a hint text and a delete-all icon. inflate builds the tree without
 * attaching it, adds it to parent only when attachToParent is set, then calls bind. bind resolves
 * the four children by ID and builds the binding once all of them are found. A missing child stops
 * bind with a NullPointerException instead.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * Class for the binding of the {@code layout_password.xml} layout file.
 * This binding class provides direct access to the views in the layout.
 */
public final class LayoutPasswordBinding implements ViewBinding {

    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Like the other view fields, this one is assigned once by the constructor, which runs only
     * after bind found the view, so it is non-null on any returned binding.
     */
    @NonNull
    public final AppCompatImageView lockIcon;

    @NonNull
    public final AppCompatEditText passwordInput;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatImageView passwordDeleteAll;

    private LayoutPasswordBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView lockIcon,
                                  @NonNull AppCompatEditText passwordInput, @NonNull AppCompatTextView hintText,
                                  @NonNull AppCompatImageView passwordDeleteAll) {
        this.root = root;
        this.lockIcon = lockIcon;
        this.passwordInput = passwordInput;
        this.hintText = hintText;
        this.passwordDeleteAll = passwordDeleteAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root gets matching layout params;
        // attaching happens in the next step, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPasswordBinding bind(@NonNull View rootView) {
        // id keeps the ID being looked up, so the exception names the first missing view in the
        // order lock_icon, password_input, hint_text, password_delete_all.
        int id;
        missingId: {
            id = R.id.lock_icon;
            AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.password_input;
            AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.password_delete_all;
            AppCompatImageView passwordDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (passwordDeleteAll == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout for this cast to succeed; otherwise bind
            // throws ClassCastException even though every child was found.
            return new LayoutPasswordBinding((ConstraintLayout) rootView, lockIcon, passwordInput, hintText,
                    passwordDeleteAll);
        }
        // Looks up the resource name of the ID stored in id, so the exception message reads as a
        // name, not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
