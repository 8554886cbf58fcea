/*
 * Stand-in for Matisse's picker screen (com.zhihu.android:matisse is not served): lists the
 * device's images of the asked types (MediaStore, else the files of the shared storage's Pictures
 * and DCIM folders), newest first; tapping rows chooses up to the
 * maximum, and "Apply" returns the chosen images' URIs (Matisse.obtainResult).
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private final List<Uri> uris = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        StringBuilder where = new StringBuilder();
        String[] args = types == null ? null : types.toArray(new String[0]);
        if (args != null) {
            for (int i = 0; i < args.length; i++) where.append(i == 0 ? "" : " OR ").append(MediaStore.Images.Media.MIME_TYPE).append(" = ?");
        }
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                args == null ? null : where.toString(), args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
                names.add(c.getString(1));
            }
        }
        if (uris.isEmpty()) {
            // no media index (no MediaStore provider on this host): the shared storage's picture folders
            for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
                File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles();
                if (files == null) continue;
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File f : files) {
                    String name = f.getName().toLowerCase(Locale.ROOT);
                    // This fallback recognises JPEG, PNG and BMP by extension only, so GIF and
                    // WEBP files never appear even when asked for. The real picker reads
                    // MediaStore only and has no such fallback.
                    String mime = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                            : name.endsWith(".png") ? "image/png" : name.endsWith(".bmp") ? "image/x-ms-bmp" : null;
                    if (f.isFile() && mime != null && (types == null || types.contains(mime))) {
                        uris.add(Uri.fromFile(f));
                        names.add(f.getName());
                    }
                }
            }
        }
        int max = Math.max(1, SelectionCreator.current.maxSelectable);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A pick past the maximum is silently unchecked here; the real Matisse refuses it with
            // a notice instead.
            if (list.getCheckedItemCount() > max) list.setItemChecked(position, false);
        });
        Button apply = new Button(this);
        apply.setId(android.R.id.button1);
        apply.setText(android.R.string.ok);
        apply.setOnClickListener(v -> {
            ArrayList<Uri> chosen = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) if (list.isItemChecked(i)) chosen.add(uris.get(i));
            // Applying with nothing chosen returns RESULT_CANCELED here; the real picker keeps its
            // apply button disabled until something is chosen.
            setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                    new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, chosen));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(apply);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
