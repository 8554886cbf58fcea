/*
 * Builds a content Uri whose authority is the package name plus .fileprovider; FileProvider throws
 * IllegalArgumentException if that provider does not cover the file's folder.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Content Uri of a local file through the app's FileProvider (as DocumentIntentUtils.getFileUri
 * builds it); null when the file does not exist. Caller: ConvertBean.
 */
fun Context.getFileUri(file: File): Uri? {
    if (!file.exists()) return null
    return FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
}
