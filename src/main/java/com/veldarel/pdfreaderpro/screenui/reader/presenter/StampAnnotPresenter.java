/*
 * Presenter for the stamp screen. onViewCreated builds the three adapters, and every item listener
 * ends in pick, which posts a StampAnnotationBean under STAMP_EVENT and finishes the activity.
 * Text stamps live in ReaderPreferences and are written back there on delete. Image stamps are
 * files in a private "stamp_images" folder, so the folder listing is the image list. A new image
 * stamp travels through onTakeOrPickPhoto, the activity's result, getPictureUri and
 * copyToStampDir, and is picked at once; cameraPath links the camera launch to its result.
 */
package com.veldarel.pdfreaderpro.screenui.reader.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.veldarel.pdfreaderpro.screenui.reader.activity.StampAnnotActivity;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ImageStampRecycleViewAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.StandardStampRecycleViewAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.TextStampRecycleViewAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.bean.StampAnnotationBean;
import com.veldarel.pdfreaderpro.screenui.reader.bean.StandardStampConfig;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences;
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.ImageStampItem;
import unnamed.PhotoSourceListener;
import unnamed.PopupArgs;
import unnamed.StampAnnotView;
import unnamed.TargetType;
import unnamed.TextStampItem;

/**
 * Stamp screen logic: the three stamp lists (standard, saved text stamps, saved image stamps),
 * their edit and delete, and new image stamps from the gallery, a document or the camera. Picking a
 * stamp posts it to the reader ("Stamp annotation related attribute setting") and closes the screen;
 * the next tap on the page places it.
 */
public class StampAnnotPresenter extends TargetType<StampAnnotView> implements PopupArgs, PhotoSourceListener {
    public static final String STAMP_EVENT = "Stamp annotation related attribute setting";
    /**
     * The three codes must stay distinct, because getPictureUri tells the sources apart only by
     * them and onTakeOrPickPhoto receives the same values as its source.
     */
    private static final int REQUEST_GALLERY = 4096;
    private static final int REQUEST_DOCUMENT = 4112;
    private static final int REQUEST_CAMERA = 8192;

    private StandardStampRecycleViewAdapter standardStampAdapter;
    private TextStampRecycleViewAdapter textStampAdapter;
    private ImageStampRecycleViewAdapter imageStampAdapter;
    private String cameraPath;

    /**
     * The view attached to this presenter is expected to be the stamp activity; any other view
     * fails this cast.
     */
    private StampAnnotActivity activity() {
        return (StampAnnotActivity) getView();
    }

    @Override
    public void onViewCreated() {
        standardStampAdapter = new StandardStampRecycleViewAdapter(StandardStampConfig.instance.getStamps());
        standardStampAdapter.setListener((v, position, stamp) ->
                pick(new StampAnnotationBean(StampAnnotationBean.StampType.Standard, stamp.getResName())));
        textStampAdapter = new TextStampRecycleViewAdapter(loadTextStamps());
        textStampAdapter.setListener(item ->
                pick(new StampAnnotationBean(StampAnnotationBean.StampType.Text, item.config)));
        imageStampAdapter = new ImageStampRecycleViewAdapter(loadImageStamps());
        imageStampAdapter.setListener(item ->
                pick(new StampAnnotationBean(StampAnnotationBean.StampType.Image, item.path)));
        getView().setupRecyclerViews();
        getView().selectInitialTab();
    }

    /** Back from the text stamp editor: the saved text stamps may have changed. */
    @Override
    public void onResume() {
        // Both checks skip the refresh when this runs before onViewCreated has built the adapters,
        // or when no view is attached.
        if (textStampAdapter != null && getView() != null) {
            textStampAdapter.setItems(loadTextStamps());
            getView().updateEmptyState();
        }
    }

    private void pick(StampAnnotationBean bean) {
        EventBusHelper.post(STAMP_EVENT, bean);
        activity().finish();
    }

    /** The saved text stamps, newest first (the editor adds new ones at the front). */
    private List<TextStampItem> loadTextStamps() {
        // Copied into a new list that the adapter may change; deleteStampData writes the changed
        // list back through setTextStamp.
        return new ArrayList<>(ReaderPreferences.instance.getTextStamp());
    }

    private File imageStampDir() {
        File dir = new File(activity().getFilesDir(), "stamp_images");
        // The result is not checked: an existing folder is fine, and a folder that cannot be
        // listed makes listFiles return null below.
        dir.mkdirs();
        return dir;
    }

    private List<ImageStampItem> loadImageStamps() {
        List<ImageStampItem> list = new ArrayList<>();
        File[] files = imageStampDir().listFiles();
        if (files != null) {
            List<File> sorted = new ArrayList<>();
            Collections.addAll(sorted, files);
            // Newest modification time first, matching getPictureUri, which inserts new stamps at
            // position 0.
            Collections.sort(sorted, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : sorted) {
                list.add(new ImageStampItem(f.getAbsolutePath()));
            }
        }
        return list;
    }

    public StandardStampRecycleViewAdapter getStandardStampRecycleViewAdapter() {
        return standardStampAdapter;
    }

    public TextStampRecycleViewAdapter getTextStampRecycleViewAdapter() {
        return textStampAdapter;
    }

    public ImageStampRecycleViewAdapter getImageStampRecycleViewAdapter() {
        return imageStampAdapter;
    }

    /** Shows the checkboxes of both custom lists. */
    public void editStampData() {
        textStampAdapter.setEditMode(true);
        // The "checkbox_show" payload asks for a partial rebind of every row instead of a full
        // one.
        textStampAdapter.notifyItemRangeChanged(0, textStampAdapter.getItemCount(), "checkbox_show");
        imageStampAdapter.setEditMode(true);
        imageStampAdapter.notifyItemRangeChanged(0, imageStampAdapter.getItemCount(), "checkbox_show");
    }

    /** Deletes the checked custom stamps (text stamps from the preferences, image stamps' files). */
    public void deleteStampData(boolean checkedOnly) {
        List<TextStampItem> texts = textStampAdapter.getItems();
        for (Iterator<TextStampItem> it = texts.iterator(); it.hasNext(); ) {
            TextStampItem item = it.next();
            // With checkedOnly false every text stamp goes. Otherwise only those whose config is
            // selected go, and a stamp with no config is kept.
            if (!checkedOnly || (item.config != null && item.config.isSelected())) {
                it.remove();
            }
        }
        // The remaining text stamps are saved even when nothing was removed.
        ReaderPreferences.instance.setTextStamp(texts);
        List<ImageStampItem> images = imageStampAdapter.getItems();
        for (Iterator<ImageStampItem> it = images.iterator(); it.hasNext(); ) {
            ImageStampItem item = it.next();
            if (!checkedOnly || item.checked) {
                // An image stamp exists only as its file, so deleting the file is what keeps it
                // out of later loads.
                new File(item.path).delete();
                it.remove();
            }
        }
        textStampAdapter.notifyDataSetChanged();
        imageStampAdapter.notifyDataSetChanged();
        // A deletion can empty either list, so the view rechecks its empty state.
        getView().updateEmptyState();
    }

    @Override
    public void onTakeOrPickPhoto(int source) {
        StampAnnotActivity activity = activity();
        // Any source other than the gallery or document codes opens the camera.
        switch (source) {
            case REQUEST_GALLERY:
                DocumentIntentUtils.pickImage(activity, REQUEST_GALLERY);
                break;
            case REQUEST_DOCUMENT:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_DOCUMENT);
                break;
            default:
                // The file is named before the camera starts and is remembered in cameraPath,
                // because the result Intent is not used to find the photo.
                cameraPath = new File(imageStampDir(), "stamp_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                DocumentIntentUtils.startTakePicture(activity, cameraPath, REQUEST_CAMERA);
                break;
        }
    }

    /** The chosen or taken picture becomes a saved image stamp and is picked at once. */
    public void getPictureUri(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            path = cameraPath;
        } else if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_DOCUMENT) && data != null && data.getData() != null) {
            path = copyToStampDir(data.getData());
        }
        // A null path from a failed copy stops here, and so does a camera result whose file was
        // never written.
        if (path != null && new File(path).exists()) {
            // Inserted at 0 to keep the newest-first order before the stamp is picked and the
            // screen closes.
            imageStampAdapter.getItems().add(0, new ImageStampItem(path));
            imageStampAdapter.notifyItemInserted(0);
            pick(new StampAnnotationBean(StampAnnotationBean.StampType.Image, path));
        }
    }

    private String copyToStampDir(Uri uri) {
        // The bytes are copied unchanged, so the file gets the ".png" name whatever format the
        // source has.
        File target = new File(imageStampDir(), "stamp_" + System.currentTimeMillis() + ".png");
        try (InputStream in = activity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A copy that fails part way leaves no partial file behind.
            target.delete();
            return null;
        }
    }

    /** The screen is closing: nothing is left pending. */
    public void onStop(boolean finishing) {
        if (finishing) {
            // Only a finishing screen forgets the path. An ordinary stop keeps it, so a camera
            // result that arrives later still finds its file.
            cameraPath = null;
        }
    }
}
