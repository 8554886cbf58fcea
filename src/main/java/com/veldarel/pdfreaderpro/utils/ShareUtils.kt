package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** Sharing a file through the app's file provider (the document intent helpers). */
object ShareUtils {
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri? = DocumentIntentUtils.getFileUri(context, file)

    @JvmStatic
    fun shareFile(context: Context, uri: Uri?) = DocumentIntentUtils.shareUri(context, uri)
}
