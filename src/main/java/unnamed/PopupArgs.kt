/*
 * applyDefaults has an empty default body, so hosts need not override it. pageTurning is one value
 * shared by every popup; each setup call replaces it, and only setup can write it.
 */
package unnamed

/**
 * The callback object a popup host is handed (PopupHost.attach). Setting panels call
 * applyDefaults after a setting changed so the host re-applies the default annotation attributes;
 * isDismiss tells whether the panel may close. Hosts without annotation attributes ignore it.
 */
interface PopupArgs {
    fun applyDefaults(isDismiss: Boolean) {}

    companion object {
        /** The page-turning mode the reader opened with; the popups lay out for it. */
        var pageTurning: String? = null
            private set

        @JvmStatic
        fun setup(pageTurning: String?, activity: android.app.Activity) {
            this.pageTurning = pageTurning
        }
    }
}
