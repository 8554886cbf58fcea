/*
 * The two calls share one folder list. clean() without an earlier prepare() deletes nothing, and
 * it empties the list afterwards, so each clean needs a fresh prepare. Only the contents of the
 * folders are deleted, not the folders themselves.
 */
package unnamed

import com.veldarel.pdfreaderpro.utils.AppStorage
import java.io.File

/**
 * Clears the app's cache folders (internal and external), the ones the settings screen measures
 * with FileUtilsExtension.getCacheSize. prepare() collects them, clean() empties them.
 */
object CacheCleaner {
    private val folders = mutableListOf<File>()

    @JvmStatic
    fun prepare() {
        folders.clear()
        folders.add(AppStorage.getInstance().cacheDirectory)
        AppStorage.getInstance().externalCacheDir2?.let { folders.add(it) }
    }

    @JvmStatic
    fun clean() {
        folders.forEach { folder -> folder.listFiles()?.forEach { it.deleteRecursively() } }
        folders.clear()
    }
}
