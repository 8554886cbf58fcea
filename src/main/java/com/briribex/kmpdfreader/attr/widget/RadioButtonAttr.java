/*
 * Holds the default look of a radio button form field and persists it through an
 * AttributeDataFetcher under prefix-qualified keys. The look covers check style and color, border
 * style, color and width, background color and the checked state. setStore must run before load or
 * save.
 */
package com.briribex.kmpdfreader.attr.widget;

import android.graphics.Color;

import com.bririzo.core.annotation.form.CPDFWidget.BorderStyle;
import com.bririzo.core.annotation.form.CPDFWidget.CheckStyle;
import com.briribex.kmpdfreader.attr.AttributeDataFetcher;

public class RadioButtonAttr {

	private String prefix;

	private AttributeDataFetcher store;

	private CheckStyle checkStyle = CheckStyle.CK_Circle;

	private BorderStyle borderStyle = BorderStyle.BS_Solid;

	private int bgColor = Color.WHITE;

	private int borderColor = Color.BLACK;

	private int checkColor = Color.RED;

	private float borderWidth = 10f;

	/**
	 * Starts false, but load passes true as the third argument for this key.
	 */
	private boolean checked;

	public RadioButtonAttr(String prefix) {
		this.prefix = prefix;
	}

	public int getBgColor() {
		return bgColor;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public BorderStyle getBorderStyle() {
		return borderStyle;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public int getCheckColor() {
		return checkColor;
	}

	public CheckStyle getCheckStyle() {
		return checkStyle;
	}

	public boolean isChecked() {
		return checked;
	}

	public void load() {
		checked = store.getBoolean2(prefix, "radiobutton_ischecked", true);
		// Enums are stored by their id and turned back with valueOf; the third arguments are the
		// ids of the field defaults.
		checkStyle = CheckStyle.valueOf(store.getInt2(prefix, "radiobutton_checkstyle",
														 CheckStyle.CK_Circle.id));
		borderStyle = BorderStyle.valueOf(store.getInt2(prefix, "radiobutton_borderstyle",
														   BorderStyle.BS_Solid.id));
		bgColor = store.getInt2(prefix, "radiobutton_bgcolor", Color.WHITE);
		borderColor = store.getInt2(prefix, "radiobutton_bordercolor", Color.BLACK);
		checkColor = store.getInt2(prefix, "radiobutton_checkcolor", Color.RED);
		// The width key is spelled radiobuttin_borderwidth in both load and save; changing it in
		// only one would lose the saved width.
		borderWidth = store.getFloat2(prefix, "radiobuttin_borderwidth", 10f);
	}

	public void save() {
		store.setBoolean(prefix, "radiobutton_ischecked", checked);
		store.setInt(prefix, "radiobutton_checkstyle", checkStyle.id);
		store.setInt(prefix, "radiobutton_borderstyle", borderStyle.id);
		store.setInt(prefix, "radiobutton_bgcolor", bgColor);
		store.setInt(prefix, "radiobutton_bordercolor", borderColor);
		store.setInt(prefix, "radiobutton_checkcolor", checkColor);
		store.setFloat(prefix, "radiobuttin_borderwidth", borderWidth);
	}

	public void setStore(AttributeDataFetcher store) {
		this.store = store;
	}

}
