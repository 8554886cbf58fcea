package unnamed

/**
 * What the reader hands its annotation popups: the listener of attribute changes (the popups cast
 * it to the listener they need, e.g. PhotoSourceListener).
 */
interface PopupArgs : IBasicAnnotAttrsChangeListener {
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
