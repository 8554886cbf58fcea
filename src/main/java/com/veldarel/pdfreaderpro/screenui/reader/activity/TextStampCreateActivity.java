/*
 * Builds a small form in code: a content field, date and time check boxes, and a Save button. Save
 * turns the form into a TextStampConfig. The two check boxes choose both the stored TimeType and
 * the pattern used to format the current moment, so the stamp's date text and its type always
 * agree. The new stamp is put at the front of the stored text stamp list, and the screen then
 * closes.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.BaseActivity;
import com.veldarel.pdfreaderpro.screenui.reader.bean.StandardStampConfig;
import com.veldarel.pdfreaderpro.screenui.reader.bean.TextStampConfig;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.TextStampItem;

/**
 * Makes a custom text stamp: its text, optionally with the date and/or time. Save adds it to the
 * saved text stamps (ReaderPreferences) and returns to the stamp screen, which lists it.
 */
public class TextStampCreateActivity extends BaseActivity {
    private EditText contentInput;
    private CheckBox dateCheck;
    private CheckBox timeCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the form's padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        contentInput = new EditText(this);
        contentInput.setId(R.id.text_stamp_content);
        contentInput.setHint(R.string.text_stamp_content_hint);
        root.addView(contentInput);
        dateCheck = new CheckBox(this);
        dateCheck.setId(R.id.text_stamp_date);
        dateCheck.setText(R.string.text_stamp_date);
        root.addView(dateCheck);
        timeCheck = new CheckBox(this);
        timeCheck.setId(R.id.text_stamp_time);
        timeCheck.setText(R.string.text_stamp_time);
        root.addView(timeCheck);
        Button save = new Button(this);
        save.setId(R.id.text_stamp_save);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        root.addView(save);
        setContentView(root);
    }

    private void save() {
        // Trimming means input made only of spaces counts as empty.
        String content = contentInput.getText().toString().trim();
        // Empty content shows the hint as an inline error and keeps the screen open without
        // saving.
        if (TextUtils.isEmpty(content)) {
            contentInput.setError(getString(R.string.text_stamp_content_hint));
            return;
        }
        boolean date = dateCheck.isChecked();
        boolean time = timeCheck.isChecked();
        // Four cases from two boxes: both checked gives TIME_AND_DATE, only date gives DATE, only
        // time gives TIME, and neither gives NULL.
        TextStampConfig.TimeType timeType = date && time ? TextStampConfig.TimeType.TIME_AND_DATE
                : date ? TextStampConfig.TimeType.DATE : time ? TextStampConfig.TimeType.TIME : TextStampConfig.TimeType.NULL;
        // The pattern follows the same four cases. With only time checked the text reads like
        // "09:05"; with neither checked the pattern is null.
        String pattern = date && time ? "yyyy/MM/dd HH:mm" : date ? "yyyy/MM/dd" : time ? "HH:mm" : null;
        // The date text is fixed at the moment of saving and is not refreshed later. With no
        // pattern it is the empty string.
        String dateStr = pattern == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
        TextStampConfig config = new TextStampConfig(0, 0, StandardStampConfig.colorRed, content, dateStr,
                TextStampConfig.Shape.RECT, timeType);
        // A new ArrayList is built so that the insert below works on a list this method owns, not
        // on the list returned by getTextStamp.
        List<TextStampItem> stamps = new ArrayList<>(ReaderPreferences.instance.getTextStamp());
        // Index 0 puts the newest stamp first in the saved list.
        stamps.add(0, new TextStampItem(config));
        // The whole list is written back in one call.
        ReaderPreferences.instance.setTextStamp(stamps);
        finish();
    }
}
