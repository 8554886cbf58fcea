/*
 * Builds a horizontal bar in code: a count label followed by five equally wide buttons, each an
 * icon above its label. A tap on a button posts its FileOperateType on the event bus under the
 * enum's simple class name. setSelectedCount updates the label and enables the buttons only while
 * something is selected.
 */
package com.veldarel.pdfreaderpro.screenui.widget.multiaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType;

import unnamed.EventBusHelper;

/**
 * The documents screen's bar for the selected files (missing; written from its callers): one button
 * per operation, tagged with its label's string id and holding an R.id.iv_icon image; a tap posts
 * the operation on the event bus under FileOperateType's name, where the local list acts on its
 * selection.
 */
public class DocumentMultiActionToolbar extends LinearLayout {
    private final TextView countText;

    public DocumentMultiActionToolbar(Context context) {
        this(context, null);
    }

    public DocumentMultiActionToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        countText = new TextView(context);
        addView(countText);
        addAction(R.string.share, R.drawable.ic_pdf_share, FileOperateType.SHARE);
        addAction(R.string.copy, R.drawable.annot_menu_copy, FileOperateType.COPY);
        addAction(R.string.move, R.drawable.ic_menu_open_folder, FileOperateType.MOVE);
        addAction(R.string.save, R.drawable.file_icon98, FileOperateType.COLLECTION);
        addAction(R.string.delete, R.drawable.ic_delete, FileOperateType.DELETE);
    }

    private void addAction(int label, int icon, FileOperateType type) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        // The tag is the label's string id, so callers can find a button by it; the R.id.iv_icon
        // id lets them reach its image.
        item.setTag(label);
        ImageView image = new ImageView(getContext());
        image.setId(R.id.iv_icon);
        image.setImageResource(icon);
        TextView text = new TextView(getContext());
        text.setText(label);
        item.addView(image);
        item.addView(text);
        // type is captured per button, so each button posts its own operation.
        item.setOnClickListener(v -> EventBusHelper.post(FileOperateType.class.getSimpleName(), type));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setSelectedCount(int count) {
        countText.setText(String.valueOf(count));
        // Starts at 1 because child 0 is the count label; with a count of 0 the disabled buttons
        // ignore taps.
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setEnabled(count > 0);
    }

    /** Share, copy, move, save and delete work on any document type, so they stay available. */
    public void setPdfActionsEnabled(boolean enabled) {
    }
}
