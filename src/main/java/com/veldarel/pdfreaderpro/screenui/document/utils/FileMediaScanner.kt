/*
 * Has the system media scanner index one file and passes the scanned path to a callback.
 * Construction connects, the connected callback scans the canonical path, and completion invokes
 * the callback and then disconnects, so each instance handles one scan.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import android.annotation.SuppressLint
import android.media.MediaScannerConnection
import android.net.Uri
import com.veldarel.pdfreaderpro.base.ProApplication
import java.io.File

class FileMediaScanner(private val file: File, private val callback: (String) -> Unit) : MediaScannerConnection.MediaScannerConnectionClient {

    //媒体扫描的功能
    private val mScanner: MediaScannerConnection = MediaScannerConnection(ProApplication.context, this)

    // connect() calls onMediaScannerConnected at once (Android 10 and later), which reads mScanner:
    // it is assigned first.
    init {
        /** 扫描准备 **/
        mScanner.connect()
    }

    /** 连接成功 **/
    override fun onMediaScannerConnected() {
        /** 扫描指定文件 **/
        mScanner.scanFile(file.canonicalPath, null)
    }

    /** 扫描完成 **/
    @SuppressLint("NewApi")
    override fun onScanCompleted(path: String?, uri: Uri?) {
        try {
            // A null path reaches the callback as an empty string.
            callback(path ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even when the callback throws, so the connection is released.
            mScanner.disconnect()
        }
    }

}
