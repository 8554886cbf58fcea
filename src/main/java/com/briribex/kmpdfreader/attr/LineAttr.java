/*
 * Holds the default style for line annotations and persists it through an AttributeDataFetcher
 * under keys qualified by prefix. The style covers stroke and fill colors with their alphas, head
 * and tail markers, a width and a border style. setStore must be called before load or save, since
 * both use store directly. load replaces the fields with stored values and save writes them back
 * under the same key names, so a key renamed in one method must be renamed in the other.
 */
package com.briribex.kmpdfreader.attr;

import android.text.TextUtils;

import com.bririzo.core.annotation.CPDFBorderStyle;
import com.bririzo.core.annotation.CPDFLineAnnotation;

public class LineAttr {

	private AttributeDataFetcher store;
	private String prefix;

	/**
	 * Colors are kept as RGB without an alpha byte; opacity lives in the matching alpha field.
	 */
	private int lineColor = 0xdd2c00;

	private int lineAlpha = 255;
	private int fillColor = 0xffffff;
	private int fillAlpha = 0;

	private CPDFLineAnnotation.LineType headType = CPDFLineAnnotation.LineType.LINETYPE_NONE;
	private CPDFLineAnnotation.LineType tailType = CPDFLineAnnotation.LineType.LINETYPE_NONE;

	private float borderWidth = 10f;
	private CPDFBorderStyle borderStyle;

	public LineAttr(String prefix) {
		this.prefix = prefix;
	}

	public CPDFBorderStyle getBorderStyle() {
		return borderStyle;
	}

	/**
	 * Before load, borderStyle is null and the plain field is returned; once load has run, the
	 * width comes from the border style, which is read from its own key.
	 */
	public float getBorderWidth() {
		if (borderStyle != null) {
			return borderStyle.getBorderWidth();
		} else {
			return borderWidth;
		}
	}

	public int getFillAlpha() {
		return fillAlpha;
	}

	public int getFillColor() {
		return fillColor;
	}

	public CPDFLineAnnotation.LineType getHeadType() {
		return headType;
	}

	public int getLineAlpha() {
		return lineAlpha;
	}

	public int getLineColor() {
		return lineColor;
	}

	public CPDFLineAnnotation.LineType getTailType() {
		return tailType;
	}

	public void load() {
		lineColor = store.getInt2(prefix, "line_linecolor", 0xdd2c00);
		lineAlpha = store.getInt2(prefix, "line_linealpha", 255);
		fillColor = store.getInt2(prefix, "line_fillcolor", 0xffffff);
		fillAlpha = store.getInt2(prefix, "line_fillalpha", 0);
		borderWidth = store.getFloat2(prefix, "line_borderWidth", 10f);
		headType = CPDFLineAnnotation.LineType.valueOf(store.getInt2(prefix, "line_headlinetype",
																	  CPDFLineAnnotation.LineType.LINETYPE_NONE.id));
		tailType = CPDFLineAnnotation.LineType.valueOf(store.getInt2(prefix, "line_taillinetype",
																	  CPDFLineAnnotation.LineType.LINETYPE_NONE.id));
		//read border style
		int id = store.getInt2(prefix, "line_bs_id", 0);
		float bw = store.getFloat2(prefix, "line_bs_borderWidth", 10f);
		// A fresh border style is built on every load, so getBorderStyle returns non-null from
		// then on.
		borderStyle = new CPDFBorderStyle();
		borderStyle.setStyle(CPDFBorderStyle.Style.valueOf(id));
		borderStyle.setBorderWidth(bw);
		// The dash pattern is a comma-separated list; the fallback "8,8" parses to {8.0, 8.0}. If
		// any entry is not a number, the exception is swallowed and no dash array is set on the
		// style.
		String strArr = store.getString2(prefix, "line_bs_dash", "8,8");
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
		store.setInt(prefix, "line_linecolor", lineColor);
		store.setInt(prefix, "line_linealpha", lineAlpha);
		store.setInt(prefix, "line_fillcolor", fillColor);
		store.setInt(prefix, "line_fillalpha", fillAlpha);
		store.setFloat(prefix, "line_borderWidth", borderWidth);
		store.setInt(prefix, "line_headlinetype", headType.id);
		store.setInt(prefix, "line_taillinetype", tailType.id);
		//save border style
		if (borderStyle != null) {
			store.setInt(prefix, "line_bs_id", borderStyle.getStyle().id);
			store.setFloat(prefix, "line_bs_borderWidth", borderStyle.getBorderWidth());
			float[] dashArr = borderStyle.getDashArr();
			StringBuilder sb = new StringBuilder();
			// Joins entries with commas in the format load parses, so {8.0, 8.0} becomes
			// "8.0,8.0".
			for (int i = 0, len = dashArr.length; i < len; i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(dashArr[i]);
			}
			store.setString(prefix, "line_bs_dash", sb.toString());
		}
	}

	public void setStore(AttributeDataFetcher store) {
		this.store = store;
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

	public void setLineTypes(CPDFLineAnnotation.LineType headType, CPDFLineAnnotation.LineType tailType) {
		this.headType = headType;
		this.tailType = tailType;
	}
}
