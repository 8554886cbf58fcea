/*
 * Drives the scan flow from the home screen under Robolectric with native graphics, so bitmaps are
 * really decoded and measured. It sets the scan.camera.image property to a red image before the
 * photo button is clicked, and feeds a blue image back as a picker result. The flow then crops,
 * saves, filters and rotates. Each screen after the home screen is built by start from the intent
 * the previous screen launched, so the activities run in the order the app chains them. After each
 * step the project is reloaded through LocalScanData, and its page files are decoded to check size
 * and colour.
 */
package com.veldarel.pdfreaderpro.screenui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.settle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briribex.kmcropper.view.CropImageView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage;
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData;
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanActivity;
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanCropImageActivity;
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanFilterActivity;
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J28: from the Scan section a picture is taken and an image picked, cropped, filtered and kept in a project. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCaptureTest {

    /**
     * System properties are JVM-wide, so clearing the camera image after each test keeps it out of
     * later tests.
     */
    @After
    public void noCamera() {
        System.clearProperty("scan.camera.image");
    }

    @Test
    public void takenAndPickedImagesAreCroppedFilteredAndSavedIntoAProject() throws Exception {
        File root = DocsTestStorage.create();
        // The scan screens keep page paths in lower case, so the app's folders get lower-case
        // links before any page is saved.
        ScanTestStorage.lowerCaseLinks(RuntimeEnvironment.getApplication());
        // Granting the permission on the shadow application makes the app's camera permission
        // checks succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Red for the camera shot and blue for the picked file, so the grey check below has a
        // strongly coloured page to start from.
        System.setProperty("scan.camera.image", image(root, "shot.jpg", Color.RED).getPath());
        File picked = image(root, "picked.png", Color.BLUE);

        // the Scan section's button opens the camera screen
        Activity main = Robolectric.buildActivity(ProMainActivity.class).setup().get();
        settle(300);
        main.findViewById(R.id.drawer_header_menu_scan).performClick();
        settle(600);
        main.findViewById(R.id.fab).performClick();
        ScanActivity scan = start(ScanActivity.class);

        // a picture from the camera, then one image from the picker
        scan.findViewById(R.id.id_scan_photo).performClick();
        settle(500);
        // tv_count reads "1" after the photo and "2" once the picked image is added.
        assertEquals("1", ((TextView) scan.findViewById(R.id.tv_count)).getText().toString());
        scan.findViewById(R.id.id_scan_gallery).performClick();
        // The gallery click only starts MatisseActivity, and the shadow records that launch
        // without running it, so the selection is handed back through receiveResult.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.fromFile(picked));
        // The picked file's Uri travels in a list under Matisse's selection extra, the form the
        // scan screen reads a picker result in.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, chosen));
        settle(500);
        assertEquals("2", ((TextView) scan.findViewById(R.id.tv_count)).getText().toString());
        scan.findViewById(R.id.id_scan_done).performClick();

        // crop the first page to a quadrilateral (perspective corrected), then save the project
        ScanCropImageActivity crop = start(ScanCropImageActivity.class);
        settle(500);
        CropImageView cropView = crop.findViewById(R.id.id_crop_scan_image_view);
        // The corners run clockwise from top-left, and the bottom edge is wider than the top, so
        // the page needs perspective correction and not just a rectangular cut.
        cropView.setCropPoints(new Point[]{new Point(20, 10), new Point(300, 10), new Point(310, 400), new Point(0, 400)});
        crop.findViewById(R.id.id_crop_scan_image_crop).performClick();
        settle(800);
        crop.findViewById(R.id.id_crop_scan_image_done).performClick();
        settle(800);
        ScanProjectActivity project = start(ScanProjectActivity.class);
        List<LocalScanData> all = LocalScanData.onQueryAll();
        assertEquals(1, all.size());
        List<LocalScanItemData> pages = all.get(0).getPicitems();
        assertEquals(2, pages.size());
        // The top edge is 300 − 20 = 280 pixels and the bottom edge is 310 − 0 = 310, so the
        // corrected page is 310 wide. A width of 320 would show the original, uncropped image.
        Bitmap first = BitmapFactory.decodeFile(pages.get(0).getAbsolutepath());
        assertEquals(310, first.getWidth());  // the longer of the quad's top and bottom edges

        // the project screen's filter: grey on every page, kept in the files
        project.findViewById(R.id.id_scan_project_fx).performClick();
        ScanFilterActivity filter = start(ScanFilterActivity.class);
        settle(500);
        RecyclerView list = filter.findViewById(R.id.filter_list);
        // findViewHolderForAdapterPosition gives null for a position with no bound view, so
        // position 5 is scrolled into view before it is clicked.
        list.scrollToPosition(5);
        settle(200);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        settle(300);
        filter.findViewById(R.id.id_scan_filter_apply).performClick();
        settle(800);
        assertTrue(filter.isFinishing());
        // The project is reloaded with onFind, because the list read earlier still holds the pages
        // as they were before the filter.
        LocalScanItemData filtered = LocalScanData.onFind(all.get(0).getId()).getPicitems().get(0);
        assertTrue(filtered.isIsfilter());
        // The pixel at (150,150) lies inside the page. The first page began red (red 255, blue 0).
        // After the grey filter its red and blue channels must agree within 8, which no strongly
        // coloured pixel does.
        int pixel = BitmapFactory.decodeFile(filtered.getAbsolutepath()).getPixel(150, 150);
        assertEquals(Color.red(pixel), Color.blue(pixel), 8);

        // rotate the page on the project screen
        project.findViewById(R.id.id_scan_project_toolbar_rotation).performClick();
        settle(800);
        LocalScanItemData rotated = LocalScanData.onFind(all.get(0).getId()).getPicitems().get(0);
        assertEquals(90, rotated.getDegree());
        assertNotEquals(310, BitmapFactory.decodeFile(rotated.getAbsolutepath()).getWidth());
    }

    /**
     * Writes a 320 × 420 bitmap of one colour, as PNG when the name ends in .png and otherwise as
     * JPEG at quality 95.
     */
    private static File image(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The activity the app started last, built from its intent. */
    private static <T extends Activity> T start(Class<T> type) throws Exception {
        settle(300);
        // getNextStartedActivity takes the next recorded launch off the shadow application's list.
        // It gives null when nothing was started, which fails the assertNotNull with the screen's
        // name.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " is started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the captured intent runs the real activity through its lifecycle with the
        // extras the previous screen put in.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(300);
        return activity;
    }
}
