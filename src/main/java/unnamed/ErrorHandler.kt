/*
 * Shows a short toast such as Error 500; before the application context is set, nothing is shown.
 */
package unnamed

import com.veldarel.pdfreaderpro.base.ProApplication

/** Tells the user that a server request failed, with the code it answered. */
object ErrorHandler {
    @JvmStatic
    fun show(code: Int) {
        if (ProApplication.isContextInitialized) {
            ToastUtils.showShortText(ProApplication.context, "Error $code")
        }
    }
}
