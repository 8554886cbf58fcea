/*
 * Writes a small real PNG, starts ImageActivity through its companion launcher, then builds the
 * started activity from the captured intent and checks that loading ends with the image shown and
 * the activity still open.
 */
package com.veldarel.pdfreaderpro.screenui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.veldarel.pdfreaderpro.screenui.document.view.activity.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** J10: an image from the device's storage opens in ImageActivity, which shows it. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void opensTheImageItIsGiven() throws Exception {
        File picture = new File(DocsTestStorage.create(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 ARGB bitmap compressed as PNG at quality 100 gives a real image file at
            // the path handed to the activity.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageActivity.Companion.launch(RuntimeEnvironment.getApplication(), picture.getPath());
        // Robolectric records a started activity without running it, so the intent is taken here
        // and passed to buildActivity to run the activity with the same extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class, started).setup();
        // The image loads asynchronously; this waits for the progress bar to hide, and the result
        // of idleUntil is not checked, so the asserts below catch a timeout.
        DocsTestStorage.idleUntil(() -> controller.get().getBinding().progressBar.getVisibility() == View.GONE);
        ImageActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.getBinding().imageView.getVisibility());
        assertEquals(View.GONE, activity.getBinding().progressBar.getVisibility());
    }
}
