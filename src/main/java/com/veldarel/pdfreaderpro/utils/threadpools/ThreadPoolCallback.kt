/*
 * Declares a background task in three steps: prepare, compute a result, then handle that result,
 * which is null when computing failed.
 */
package com.veldarel.pdfreaderpro.utils.threadpools

/**
 * The three steps runAsync drives (written from ExecutorsKt): onPreExecute and onPostExecute on the
 * main thread, doInBackground on the IO dispatcher; a failed background step hands on null.
 */
interface ThreadPoolCallback<T> {
    fun onPreExecute()
    fun doInBackground(): T
    fun onPostExecute(result: T?)
}
