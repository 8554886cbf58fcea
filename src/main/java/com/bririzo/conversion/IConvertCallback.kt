/*
 * Receives a conversion's handle, progress counts, and final integer error code with output path.
 */
package com.bririzo.conversion

interface IConvertCallback {
    fun onHandle(objptr: Long)
    fun onProgress(current: Int, total: Int)
    fun onPost(errorCode: Int, path: String)
}
