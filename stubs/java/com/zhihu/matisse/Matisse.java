package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse (gallery picker, not served): opens MatisseActivity, which lists the
 * gallery's images and returns the ones chosen; obtainResult reads them from the result.
 */
public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(activity, types);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }
}
