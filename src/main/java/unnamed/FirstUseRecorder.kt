/*
 * Keeps one boolean per feature key in SharedPreferencesSava: an unwritten key reads true, and
 * markUsed stores false, so the key stays used from then on.
 */
package unnamed

import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava

/** Remembers which features were used once (for their "new" marks): a key stays first-use until marked used. */
object FirstUseRecorder {
    @JvmStatic
    fun isFirstUse(key: String): Boolean = SharedPreferencesSava.getInstance().getBoolean(key, true)

    @JvmStatic
    fun markUsed(key: String) = SharedPreferencesSava.getInstance().putBoolean(key, false)
}
