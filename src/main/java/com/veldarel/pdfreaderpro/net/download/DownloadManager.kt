/*
 * Copies a remote file into a local file as a cold flow of results, using a Retrofit client whose
 * base URL comes from the requested URL. Each collection runs the request synchronously on the IO
 * dispatcher, emits whole-percent progress while copying, then Success; a failed response or any
 * thrown exception yields Error.
 */
package com.veldarel.pdfreaderpro.net.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Retrofit
import unnamed.DownloadApi
import unnamed.UrlUtils

/**
 * Function:下载管理
 */
object DownloadManager {

    /**
     * 下载文件
     * @param url 下载地址
     * @param file 保存的文件，用于写入下载到的数据
     */
    suspend fun download(url: String, file: File): Flow<DownloadResult> = flow {
        val retrofit = Retrofit.Builder().baseUrl(UrlUtils.getBaseUrl(url)).build()
        val call = retrofit.create(DownloadApi::class.java).downloadFile(url)
        val response = call.execute()
        if (!response.isSuccessful) {
            emit(DownloadResult.Error(IOException(response.toString())))
            // Ends the flow after the error, so no Success follows an unsuccessful response.
            return@flow
        }
        // 读取要下载的文件大小
        val body = response.body()!!
        val contentLength = body.contentLength()
        var downloadLength = 0
        var lastProgress = 0
        val outputStream = FileOutputStream(file)
        // 写入数据
        outputStream.use {
            val bytes = ByteArray(1024 * 8)
            val byteStream = body.byteStream()
            var read = byteStream.read(bytes)

            while (read >= 0) {
                it.write(bytes, 0, read)
                downloadLength += read
                read = byteStream.read(bytes)

                // Long arithmetic keeps downloadLength*100 from overflowing Int; e.g. 8192 bytes
                // of 100000 gives 8.
                val progress = (downloadLength * 100L / contentLength).toInt()
                // Emits only when the whole percent rises, so a download reports at most about one
                // event per percent.
                if (progress - lastProgress > 0) {
                    emit(DownloadResult.InProgress(progress))
                    lastProgress = progress
                }
            }
        }
        emit(DownloadResult.Success(file))

    }.catch {
        // Exceptions thrown upstream, including I/O failures while writing, are emitted as Error
        // instead of being rethrown to the collector.
        emit(DownloadResult.Error(it))
    }.flowOn(Dispatchers.IO)

}
