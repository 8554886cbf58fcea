/*
 * Builds the shared-preferences attribute store and the AnnotationManager that uses it, then
 * prepares a bookmark bitmap and two paints for drawing. Callers run prepareBookmark before
 * reading bitmap, bounds or the paints, and call save to write annotation settings back.
 */
package com.briribex.kmpdfreader.attr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import com.briribex.kmpdfreader.R;

public class AttrManager {

	private String tag = "KMReaderAttr";
	private AttributeDataFetcher attrStore;

	private Context context;
	public Paint fillPaint = new Paint();
	public Paint outlinePaint = new Paint();
	public Bitmap bitmap;
	public Rect bounds;
	/**
	 * Guards the bitmap, bounds and paint setup done in prepareBookmark.
	 */
	public final Object lock = new Object();

	/**
	 * ARGB colors with alpha 0x77, about 47% opaque: yellow for the fill, red for the outline.
	 */
	private int fillColor = 0x77ffff00;
	private int outlineColor = 0x77ff0000;
	private AnnotationManager radioAttr;

	public AttrManager(Context context) {
		this.context = context;
		attrStore = new SharedPrefsAttributeFetcher(context);
		radioAttr = new AnnotationManager(context);
		radioAttr.setAttributeFetcher(attrStore);
	}

	public AnnotationManager getRadioAttr() {
		return radioAttr;
	}

	public void prepareBookmark() {
		radioAttr.loadAll();

		synchronized (lock) {
			// Decodes only when there is no bitmap or it was recycled, so repeated calls reuse one
			// image; bounds always matches the decoded image's size.
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.view_pic_bookmark);
				bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}

			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(fillColor);

			outlinePaint.setAntiAlias(true);
			outlinePaint.setStyle(Paint.Style.FILL);
			outlinePaint.setColor(outlineColor);

		}
	}

	public void save() {
		radioAttr.saveAll();
	}
}
