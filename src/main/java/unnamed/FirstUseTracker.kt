package unnamed

import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava

/**
 * Remembers which features the user has already opened, by key, so the reader can mark new ones
 * (the "first use" dot, the one-time bubble) until they are used once.
 */
object FirstUseTracker {
    /** True until [markUsed] has been called for this key. */
    @JvmStatic
    fun isFirstUse(key: String): Boolean = SharedPreferencesSava.getInstance().getBoolean(key, true)

    @JvmStatic
    fun markUsed(key: String) = SharedPreferencesSava.getInstance().putBoolean(key, false)
}
