package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;

import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava;
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

public final class ReaderSettings {
    public static final ReaderSettings INSTANCE = new ReaderSettings();

    private ReaderSettings() {}

    private static int bgColor = Color.WHITE;
    private static int textColor = Color.BLACK;
    private static String pageTurnMode = "Horizontal";
    private static int textSize = ReaderDefaults.defaultTextSize;
    private static float brightness = 0.6F;

    /**
     * Every key is prefixed with the current user uuid, read on each call, so switching users
     * switches to that user's stored settings.
     */
    private final String bgColorKey() {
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
        // Mask 1 makes the first parameter take its default, so only the key and the fallback
        // matter. White is returned when nothing is stored.
        return SharedPreferencesSava.getInt$default(SharedPreferencesSava.Companion.getInstance(), null, bgColorKey(), Color.WHITE, 1, null);
    }

    public final float getBrightness() {
        // 0.6 is returned when nothing is stored under this user's key.
        return SharedPreferencesSava.getFloat$default(SharedPreferencesSava.Companion.getInstance(), null, brightnessKey(), 0.6F, 1, null);
    }

    public final String getPageTurn() {
        // Any stored string is returned as is. "Horizontal" is returned only when the key is
        // absent.
        return SharedPreferencesSava.getString$default(SharedPreferencesSava.Companion.getInstance(), null, pageTurnKey(), "Horizontal", 1, null);
    }

    public final int getTextSize() {
        return SharedPreferencesSava.getInt$default(SharedPreferencesSava.Companion.getInstance(), null, textSizeKey(), ReaderDefaults.defaultTextSize, 1, null);
    }

    public final int getTextColor() {
        return SharedPreferencesSava.getInt$default(SharedPreferencesSava.Companion.getInstance(), null, textColorKey(), Color.BLACK, 1, null);
    }

    public final void setBgColor(int value) {
        bgColor = value;
        SharedPreferencesSava.putInt$default(SharedPreferencesSava.Companion.getInstance(), null, bgColorKey(), value, 1, null);
    }

    public final void setBrightness(float value) {
        brightness = value;
        SharedPreferencesSava.putFloat$default(SharedPreferencesSava.Companion.getInstance(), null, brightnessKey(), value, 1, null);
    }

    public final void setPageTurn(String value) {
        // Null is rejected before anything is stored.
        Intrinsics.checkNotNullParameter(value, "value");
        pageTurnMode = value;
        SharedPreferencesSava.putString$default(SharedPreferencesSava.Companion.getInstance(), null, pageTurnKey(), value, 1, null);
    }

    public final void setTextSize(int value) {
        textSize = value;
        SharedPreferencesSava.putInt$default(SharedPreferencesSava.Companion.getInstance(), null, textSizeKey(), value, 1, null);
    }

    public final void setTextColor(int value) {
        textColor = value;
        SharedPreferencesSava.putInt$default(SharedPreferencesSava.Companion.getInstance(), null, textColorKey(), value, 1, null);
    }
}
