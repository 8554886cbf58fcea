/*
 * Runs work through coroutines: a global launcher on the IO dispatcher, a lifecycle-bound runner
 * that calls the callback's pre, background and post steps in that order, and a launcher for the
 * main thread. Each launched coroutine cancels its own job in a finally block once its body ends,
 * and cancelIfActive cancels a job only while it is still active.
 */
package com.veldarel.pdfreaderpro.utils.threadpools

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun launchGlobalBg(func: () -> Unit) =
    GlobalScope.launch(Dispatchers.IO) {
        try {
            func()
        } finally {
            // This cancels only the launched coroutine's own job, not GlobalScope.
            cancel()
        }
    }

fun <T> LifecycleCoroutineScope.runAsync(callback: ThreadPoolCallback<T>):Job =
    launch(Dispatchers.Main){
        try {
            // runCatching discards any failure in onPreExecute, so the background step still runs.
            runCatching {
                callback.onPreExecute()
            }
            val result = withContext(Dispatchers.IO) {
                try {
                    callback.doInBackground()
                } catch (e: Exception) {
                    // If doInBackground throws, the result is null, so onPostExecute cannot tell a
                    // failure from a real null result.
                    null
                }
            }
            runCatching {
                callback.onPostExecute(result)
            }
        }
        finally {
            cancel()
        }
    }

fun <T> LifecycleOwner.runAsyncWithOwner(callback: ThreadPoolCallback<T>) =
    lifecycleScope.runAsync(callback)

fun Job.cancelIfActive() {
    if (isActive) cancel()
}

fun LifecycleCoroutineScope.runOnMain(func: () -> Unit) =
    launch(Dispatchers.Main) {
        try {
            func()
        } finally {
            cancel()
        }
    }
