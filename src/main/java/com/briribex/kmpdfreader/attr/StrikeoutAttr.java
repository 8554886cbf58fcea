/*
 * Keeps the strikeout markup's RGB color and a separate alpha, and reads or writes both under
 * prefix-qualified keys through the store given to setStore.
 */
package com.briribex.kmpdfreader.attr;

public class StrikeoutAttr {

	private AttributeDataFetcher store;
	private String prefix;

	private int color = 0xff80ab;

	private int alpha = 255;

	public StrikeoutAttr(String prefix) {
		this.prefix = prefix;
	}

	public int getAlpha() {
		return alpha;
	}

	public int getColor() {
		return color;
	}

	public void load() {
		// The key names are shared with save; the third argument of each read matches the field's
		// starting value.
		color = store.getInt2(prefix, "strikeout_color", 0xff80ab);
		alpha = store.getInt2(prefix, "strikeout_alpha", 255);
	}

	public void save() {
		store.setInt(prefix, "strikeout_color", color);
		store.setInt(prefix, "strikeout_alpha", alpha);
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setStore(AttributeDataFetcher store) {
		this.store = store;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
