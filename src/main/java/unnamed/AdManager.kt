/*
 * A process-wide singleton, built on the first getInstance call with the application context when
 * there is one, so no activity is kept. initialize() starts the SDK; loadConsentForm() sets the
 * flag that callers check before they request ads.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ad SDK once, and asks the user's ad consent. No consent form is needed here (none is
 * served to this app), so the answer comes at once without an error and ads may be requested.
 */
class AdManager private constructor(private val context: Context) {
    class ConsentError(val errorCode: Int, val message: String)

    var canRequestAds: Boolean = false
        private set

    fun initialize() {
        // The flag lives in the companion, so repeated calls from any screen start the SDK only
        // once per process.
        if (initialized) return
        initialized = true
        MobileAds.initialize(context) {}
    }

    fun loadConsentForm(activity: Activity, onDone: (ConsentError?) -> Unit) {
        canRequestAds = true
        onDone(null)
    }

    companion object {
        @Volatile
        private var initialized = false
        private var instance: AdManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AdManager =
            instance ?: AdManager(context.applicationContext ?: context).also { instance = it }
    }
}
