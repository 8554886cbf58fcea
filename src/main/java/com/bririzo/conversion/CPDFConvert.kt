/*
 * Helpers shared by the converters: they open a document URI and unpack a bundled asset.
 */
package com.bririzo.conversion

import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bririzo.conversion.utils.FileUtil
import java.io.File
import java.io.InputStream

internal fun getPfd(
    uri: Uri,
    context: Context
): ParcelFileDescriptor? {
    return context.contentResolver.openFileDescriptor(uri, "r")
}

internal fun unZip(
    assetManager: AssetManager,
    assetFileName: String,
    resDir: File
) {
    // AssetManager.open throws IOException when the asset is missing, before any unzipping begins.
    val inputStream: InputStream = assetManager.open(assetFileName)
    FileUtil.unzipFile(inputStream, resDir)
}
