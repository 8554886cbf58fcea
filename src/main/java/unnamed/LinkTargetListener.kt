/*
 * Receives one outcome per popup: an email, a page number, a website, or a cancel.
 */
package unnamed

/** Told what the link popup's user chose as the link's target, or that the popup was cancelled. */
interface LinkTargetListener {
    fun onCancel()

    fun createEmailLink(email: String?)

    fun createPageLink(page: Int)

    fun createWebsiteLink(website: String?)
}
