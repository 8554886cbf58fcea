/*
 * Stores the text reader's background colour, text colour, text size, brightness and page-turn
 * mode in preferences, under keys prefixed with the current user's UUID so each user gets separate
 * values. Getters read storage on every call and fall back to defaults when nothing is saved.
 * Setters update a static field and write the same key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;

import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava;
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

public final class ReaderSettings {
    public static final ReaderSettings INSTANCE = new ReaderSettings();

    private ReaderSettings() {}

    /**
     * These initial values match the getters' fallbacks, but the getters read storage rather than
     * these fields.
     */
    private static int bgColor = Color.WHITE;
    private static int textColor = Color.BLACK;
    private static String pageTurnMode = "Horizontal";
    private static int textSize = ReaderDefaults.defaultTextSize;
    private static float brightness = 0.6F;

    private final String bgColorKey() {
        // The UUID is fetched on each call, so a user switch takes effect on the next read or
        // write. For UUID u1 this yields u1_txt_reader_text_bg_color.
        return SpUtils.Companion.getInstance().getUserUuid() + "_txt_reader_text_bg_color";
    }

    private final String brightnessKey() {
        return SpUtils.Companion.getInstance().getUserUuid() + "_txt_reader_brightness";
    }

    private final String pageTurnKey() {
        return SpUtils.Companion.getInstance().getUserUuid() + "_txt_reader_page_turn";
    }

    private final String textSizeKey() {
        return SpUtils.Companion.getInstance().getUserUuid() + "_txt_reader_text_size";
    }

    private final String textColorKey() {
        return SpUtils.Companion.getInstance().getUserUuid() + "_txt_reader_text_word_color";
    }

    public final int getBgColor() {
        return SharedPreferencesSava.Companion.getInstance().getInt(null, bgColorKey(), Color.WHITE);
    }

    public final float getBrightness() {
        // The default of 0.6 applies until setBrightness has been called for this user.
        return SharedPreferencesSava.Companion.getInstance().getFloat(null, brightnessKey(), 0.6F);
    }

    public final String getPageTurn() {
        // Falls back to Horizontal when no mode has been saved.
        return SharedPreferencesSava.Companion.getInstance().getString(null, pageTurnKey(), "Horizontal");
    }

    public final int getTextSize() {
        return SharedPreferencesSava.Companion.getInstance().getInt(null, textSizeKey(), ReaderDefaults.defaultTextSize);
    }

    public final int getTextColor() {
        return SharedPreferencesSava.Companion.getInstance().getInt(null, textColorKey(), Color.BLACK);
    }

    public final void setBgColor(int value) {
        bgColor = value;
        SharedPreferencesSava.Companion.getInstance().putInt(null, bgColorKey(), value);
    }

    public final void setBrightness(float value) {
        brightness = value;
        SharedPreferencesSava.Companion.getInstance().putFloat(null, brightnessKey(), value);
    }

    public final void setPageTurn(String value) {
        // A null value is rejected before anything is cached or stored.
        Intrinsics.checkNotNullParameter(value, "value");
        pageTurnMode = value;
        SharedPreferencesSava.Companion.getInstance().putString(null, pageTurnKey(), value);
    }

    public final void setTextSize(int value) {
        textSize = value;
        SharedPreferencesSava.Companion.getInstance().putInt(null, textSizeKey(), value);
    }

    public final void setTextColor(int value) {
        textColor = value;
        SharedPreferencesSava.Companion.getInstance().putInt(null, textColorKey(), value);
    }
}
