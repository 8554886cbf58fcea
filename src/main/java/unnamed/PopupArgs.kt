package unnamed

/**
 * The callback object a popup host is handed (PopupHost.attach). Setting panels call
 * applyDefaults after a setting changed so the host re-applies the default annotation attributes;
 * isDismiss tells whether the panel may close. Hosts without annotation attributes ignore it.
 */
interface PopupArgs {
    fun applyDefaults(isDismiss: Boolean) {}
}
