/*
 * Implementers write only setSignaturePath; onPictureSaved forwards to it unless overridden, so
 * both names deliver the same path.
 */
package unnamed

import com.veldarel.pdfreaderpro.base.BaseActivity

/** Receives the signature picture saved by the signature screen (its path). */
interface SignPictureHandler {
    fun setSignaturePath(activity: BaseActivity, signatureFilePath: String)

    fun onPictureSaved(activity: BaseActivity, signatureFilePath: String) = setSignaturePath(activity, signatureFilePath)
}
