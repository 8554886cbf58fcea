/* Stand-in for Matisse's SelectionCreator (com.zhihu.android:matisse is not served): the picker's options, then forResult opens it. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    /** The options of the picker being opened (read by MatisseActivity). */
    public static final class Spec {
        public Set<MimeType> mimeTypes;
        public boolean countable;
        public boolean capture;
        public int maxSelectable = 1;
        public int orientation = -1;
        public float thumbnailScale = 0.5f;
        public int themeId;
        public ImageEngine imageEngine;
    }

    public static Spec current = new Spec();

    private final Activity activity;
    private final Fragment fragment;
    private final Spec spec = new Spec();

    SelectionCreator(Activity activity, Fragment fragment, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.fragment = fragment;
        spec.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    /** Images only are offered anyway; the project screen's picker asks for it. */
    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        // Any value is kept here, and the picker treats values below 1 as 1; the real Matisse
        // throws IllegalArgumentException for values below 1.
        spec.maxSelectable = max;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        spec.imageEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        // Of this spec, the picker here reads only maxSelectable, and the types travel in the
        // intent. Countable, capture, orientation, thumbnailScale, theme and imageEngine change
        // nothing here, unlike in the real Matisse.
        current = spec;
        Activity a = activity != null ? activity : fragment.requireActivity();
        ArrayList<String> types = new ArrayList<>();
        for (MimeType t : spec.mimeTypes) types.add(t.mimeTypeName);
        Intent intent = new Intent(a, MatisseActivity.class).putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, types);
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else a.startActivityForResult(intent, requestCode);
    }
}
