/*
 * Bounds the text size to 24..96 and stores three settings in the private "txt_reader" preferences
 * file. Each save overwrites its one key and writes with apply, so the disk write happens in the
 * background.
 */
package unnamed

import android.content.Context

/**
 * The text reader's size limits and the values its start resets (missing; written from
 * TxtReaderActivity's use), kept in the app's preferences.
 */
object ReaderConstants {
    const val minTextSize = 24
    const val maxTextSize = 96

    private fun prefs(context: Context) = context.getSharedPreferences("txt_reader", Context.MODE_PRIVATE)

    fun saveBoolean(context: Context, value: Boolean) = prefs(context).edit().putBoolean("txt_reader_boolean", value).apply()

    fun saveColorRes(context: Context, colorRes: Int) = prefs(context).edit().putInt("txt_reader_color_res", colorRes).apply()

    fun saveColor(context: Context, color: Int) = prefs(context).edit().putInt("txt_reader_color", color).apply()
}
