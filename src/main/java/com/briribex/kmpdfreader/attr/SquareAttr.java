/*
 * Holds the default style for square annotations and persists it through an AttributeDataFetcher
 * under keys qualified by prefix. The style covers stroke and fill colors, an alpha for each, a
 * width and a border style. store must be set with setStore before load or save. load and save
 * share the key names, with the fill stored under the square_bgcolor and square_bgalpha keys.
 */
package com.briribex.kmpdfreader.attr;

import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFBorderStyle;

public class SquareAttr {

	private String prefix;

	private int lineColor = 0xdd2c00;
	private int lineAlpha = 255;
	private int fillColor = 0xdd2c00;
	private int fillAlpha = 0;

	private float borderWidth = 10f;
	private CPDFBorderStyle borderStyle;

	private AttributeDataFetcher store;

	public SquareAttr(String prefix) {
		this.prefix = prefix;
	}

	public int getFillAlpha() {
		return fillAlpha;
	}

	public int getFillColor() {
		return fillColor;
	}

	public CPDFBorderStyle getBorderStyle() {
		return borderStyle;
	}

	/**
	 * Returns the border style's width once load has created it, otherwise the plain field.
	 */
	public float getBorderWidth() {
		if (borderStyle != null) {
			return borderStyle.getBorderWidth();
		} else {
			return borderWidth;
		}
	}

	public int getLineAlpha() {
		return lineAlpha;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void load() {
		lineColor = store.getInt2(prefix, "square_linecolor", 0xdd2c00);
		lineAlpha = store.getInt2(prefix, "square_linealpha", 255);
		fillColor = store.getInt2(prefix, "square_bgcolor", 0xdd2c00);
		fillAlpha = store.getInt2(prefix, "square_bgalpha", 0);
		// Both this width and the border style's own width are read, from separate keys;
		// setBorderWidth keeps them equal afterwards.
		borderWidth = store.getFloat2(prefix, "square_borderWidth", 10f);
		//read border style
		int id = store.getInt2(prefix, "square_bs_id", 0);
		float bw = store.getFloat2(prefix, "square_bs_borderWidth", 10f);
		borderStyle = new CPDFBorderStyle();
		borderStyle.setStyle(CPDFBorderStyle.Style.valueOf(id));
		borderStyle.setBorderWidth(bw);
		// A comma list such as the fallback "8,8" becomes {8.0, 8.0}; a non-numeric entry aborts
		// parsing and leaves the style without a new dash array.
		String strArr = store.getString2(prefix, "square_bs_dash", "8,8");
		try {
			if (!TextUtils.isEmpty(strArr)) {
				String[] arr = strArr.split(",");
				float[] dashArr = new float[arr.length];
				for (int i = 0; i < dashArr.length; i++) {
					dashArr[i] = Float.valueOf(arr[i]);
				}
				borderStyle.setDashArr(dashArr);
			}
		} catch (NumberFormatException e) {
		}
	}

	public void save() {
		store.setInt(prefix, "square_linecolor", lineColor);
		store.setInt(prefix, "square_linealpha", lineAlpha);
		store.setInt(prefix, "square_bgcolor", fillColor);
		store.setInt(prefix, "square_bgalpha", fillAlpha);
		store.setFloat(prefix, "square_borderWidth", borderWidth);
		//save border style
		if (borderStyle != null) {
			store.setInt(prefix, "square_bs_id", borderStyle.getStyle().id);
			store.setFloat(prefix, "square_bs_borderWidth", borderStyle.getBorderWidth());
			float[] dashArr = borderStyle.getDashArr();
			StringBuilder sb = new StringBuilder();
			// Writes commas between entries only, the format load splits on.
			for (int i = 0, len = dashArr.length; i < len; i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(dashArr[i]);
			}
			store.setString(prefix, "square_bs_dash", sb.toString());
		}
	}

	public void setStore(AttributeDataFetcher store) {
		this.store = store;
	}

	public void setFillAlpha(int fillAlpha) {
		this.fillAlpha = fillAlpha;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void setBorderWidth(float borderWidth) {
		if (this.borderStyle != null) {
			borderStyle.setBorderWidth(borderWidth);
		}
		this.borderWidth = borderWidth;
	}

	public void setLineAlpha(int lineAlpha) {
		this.lineAlpha = lineAlpha;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}
}
