package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for Matisse's (gallery picker, not served) picker screen: lists the image files of
 * the gallery folders (Pictures and DCIM of the external storage) as a multiple-choice list; the
 * button returns the chosen files' uris (at most the maximum given).
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_EXTENSIONS = "extra_extensions";
    public static final String EXTRA_MAX = "extra_max";
    public static final String EXTRA_THEME = "extra_theme";

    private final ArrayList<File> images = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> extensions = getIntent().getStringArrayListExtra(EXTRA_EXTENSIONS);
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), extensions);
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_multiple_choice, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getName());
                return view;
            }
        });
        Button apply = new Button(this);
        apply.setText(android.R.string.ok);
        apply.setOnClickListener(v -> apply());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(apply, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private void collect(File dir, ArrayList<String> extensions) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, extensions);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            String ext = name.substring(name.lastIndexOf('.') + 1);
            if (extensions == null || extensions.contains(ext)) {
                images.add(f);
            }
        }
    }

    private void apply() {
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        ArrayList<Uri> chosen = new ArrayList<>();
        for (int i = 0; i < images.size() && chosen.size() < max; i++) {
            if (list.isItemChecked(i)) {
                chosen.add(Uri.fromFile(images.get(i)));
            }
        }
        setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, chosen));
        finish();
    }
}
