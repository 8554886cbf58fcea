/*
 * Watches the external storage tree for changes to PDF files and records them through DBUtils.
 * Creating the object registers it with the activity's lifecycle and starts a background
 * breadth-first walk that puts a FileObserverImp on each visible directory. Each of those
 * observers also adds one for directories created later. Deletion and move events on names with a
 * PDF extension go through FileMediaScanner and then DBUtils.addFileByPath. The shared observers
 * list is filled from both the background walk and observer callbacks, and it is emptied on
 * ON_DESTROY after every observer is stopped.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import android.os.FileObserver
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.threadpools.launchGlobalBg
import java.io.File
import unnamed.FileExtensions
import unnamed.TagLogger

@kotlin.Suppress("DEPRECATION")
class MonitorFileObserver(
    activity: ProMainActivity
) :
    LifecycleObserver {
    private val lifecycle: Lifecycle = activity.lifecycle
    private val tag = "MonitorFileObserver"
    /**
     * Keeps every started observer so onDestory can stop them; a FileObserver reports only while
     * it is watching.
     */
    private val observers = mutableListOf<FileObserverImp>()

    init {
        lifecycle.addObserver(this)
        scanDirectories()
    }


    companion object {
        private var ignoreEvents = false
        fun setIgnoreEvents(ignore: Boolean) {
            ignoreEvents = ignore
        }
    }

    // Breadth-first walk that attaches an observer to every visible directory below the root.
    private fun scanDirectories() {
        launchGlobalBg {
            val externalStorageRoot =
                StoragePaths.getInstance().getExternalStorageRoot() ?: return@launchGlobalBg
            val dirsToScan = mutableListOf<String>(File(externalStorageRoot).canonicalPath)
            while (dirsToScan.isNotEmpty()) {
                val currentDirString = dirsToScan[0]
                if (File(currentDirString).exists()) {
                    // A directory that cannot be watched is logged and skipped, but its children
                    // are still queued below.
                    try {
                        FileObserverImp(currentDirString).apply {
                            startWatching()
                            observers.add(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The filter always returns false, so listFiles yields nothing and serves only
                    // as a visitor that queues visible subdirectories; for example, a root holding
                    // Download and .thumbs queues only Download.
                    File(currentDirString).listFiles { pathname, filename ->
                        val file = File(pathname, filename)
                        if (file.exists() && file.isDirectory && !file.isHidden) {
                            if (!(TextUtils.equals(".", filename) || TextUtils.equals(
                                    "..",
                                    filename
                                ))
                            ) {
                                dirsToScan.add(file.canonicalPath)
                            }
                        }
                        false
                    }
                }
                // Removing the head after its children were appended keeps the walk breadth-first,
                // and the loop ends once no directories remain.
                dirsToScan.remove(currentDirString)
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        // Stopping works on a copy of the list, and runCatching keeps one failing observer from
        // leaving the rest running.
        val cacheFileObserver = mutableListOf<FileObserver>()
        cacheFileObserver.addAll(observers)
        cacheFileObserver.forEach {
            kotlin.runCatching { it.stopWatching() }
        }
        cacheFileObserver.clear()
        observers.clear()

        lifecycle.removeObserver(this)
    }

    private inner class FileObserverImp(private val path: String) : FileObserver(path) {
        override fun onEvent(event: Int, path: String?) {
            // Every callback sets the shared companion flag, even one whose path is null.
            setIgnoreEvents(true)
            path ?: return

            val file = File(this@FileObserverImp.path, path)

            // Masking drops extra flag bits so the value matches the single event constants below.
            when (event and FileObserver.ALL_EVENTS) {
                FileObserver.CREATE -> {
                    if (file.isDirectory) {
                        // A new directory needs its own observer because a FileObserver does not
                        // watch subdirectories.
                        FileObserverImp(file.canonicalPath).apply {
                            startWatching()
                            observers.add(this)
                        }
                    }
                    // CREATE never reaches the PDF check, so new files are not reported here; only
                    // the deletion and move events below fall through.
                    return
                }
                FileObserver.DELETE,
                FileObserver.DELETE_SELF,
                FileObserver.MOVE_SELF,
                FileObserver.MOVED_FROM,
                FileObserver.MOVED_TO -> {
                }
                else -> return
            }

            val filename = file.name
            // Only names with a PDF extension are passed on; every other file is ignored.
            val isValid = FileExtensions.hasExtension(filename, FileExtensions.getPdfExtensions())

            if (isValid) {
                TagLogger.tag(tag).d("==> MonitorFileObserver检测到文件有变化,( Event = $event) ：\n${file.canonicalPath}")
                FileMediaScanner(file) {
                    DBUtils.addFileByPath(it)
                }
            }
        }
    }
}
