/*
 * Holds the default border style, color and width for a signature form field and persists them
 * through an AttributeDataFetcher under prefix-qualified keys; setStore must be called before load
 * or save.
 */
package com.briribex.kmpdfreader.attr.widget;

import android.graphics.Color;

import com.bririzo.core.annotation.form.CPDFWidget.BorderStyle;
import com.briribex.kmpdfreader.attr.AttributeDataFetcher;

public class SignatureWidgetAttr {

	private String prefix;

	private AttributeDataFetcher store;

	private BorderStyle borderStyle = BorderStyle.BS_Solid;

	private int borderColor = Color.BLACK;

	private float borderWidth = 1f;

	public SignatureWidgetAttr(String prefix) {
		this.prefix = prefix;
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

	public void load() {
		// The border style is stored as its enum id and mapped back with valueOf; the width
		// default here is 1, unlike the 10 used by the line, square and radio button attributes.
		borderStyle = BorderStyle.valueOf(store.getInt2(prefix, "signaturewidget_borderstyle",
														   BorderStyle.BS_Solid.id));
		borderColor = store.getInt2(prefix, "signaturewidget_bordercolor", Color.BLACK);
		borderWidth = store.getFloat2(prefix, "signaturewidget_borderwidth", 1f);
	}

	public void save() {
		store.setInt(prefix, "signaturewidget_borderstyle", borderStyle.id);
		store.setInt(prefix, "signaturewidget_bordercolor", borderColor);
		store.setFloat(prefix, "signaturewidget_borderwidth", borderWidth);
	}

	public void setStore(AttributeDataFetcher store) {
		this.store = store;
	}

}
