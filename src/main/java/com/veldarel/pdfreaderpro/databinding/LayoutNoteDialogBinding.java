/*
 * Binds a note-dialog layout whose root is a ConstraintLayout, exposing an EditText, two
 * ImageViews and two AppCompatImageViews as final fields. inflate creates the tree detached, adds
 * it to parent if requested, and passes it to bind. bind looks up the five children in order and
 * constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * The binding class for the {@code layout_note_dialog.xml} layout file.
 * <p>
 * This class provides a type-safe way to access views defined in the XML layout.
 */
public final class LayoutNoteDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final EditText noteInput;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    /**
     * idNoteDelete and idNoteSave are typed as AppCompatImageView, so the views with these IDs
     * must be that class or a subclass for bind to return them.
     */
    @NonNull
    public final AppCompatImageView idNoteDelete;

    @NonNull
    public final AppCompatImageView idNoteSave;

    private LayoutNoteDialogBinding(@NonNull ConstraintLayout root, @NonNull EditText noteInput,
                                    @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull AppCompatImageView idNoteDelete, @NonNull AppCompatImageView idNoteSave) {
        this.root = root;
        this.noteInput = noteInput;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.idNoteDelete = idNoteDelete;
        this.idNoteSave = idNoteSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from the parent without attaching
        // it; when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_note_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNoteDialogBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID under lookup, so after a break it names the first absent view in the
        // order note_input, first_icon, second_icon, id_note_delete, id_note_save.
        missingId: {
            id = R.id.note_input;
            EditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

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

            id = R.id.id_note_delete;
            AppCompatImageView idNoteDelete = ViewBindings.findChildViewById(rootView, id);
            if (idNoteDelete == null) {
              break missingId;
            }

            id = R.id.id_note_save;
            AppCompatImageView idNoteSave = ViewBindings.findChildViewById(rootView, id);
            if (idNoteSave == null) {
              break missingId;
            }

            // Reached only after all five lookups returned views; a root that is not a
            // ConstraintLayout fails at this cast.
            return new LayoutNoteDialogBinding((ConstraintLayout) rootView, noteInput, firstIcon, secondIcon, idNoteDelete, idNoteSave);
        }
        // The missing view is reported by resource name, resolved through the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
