/*
 * Returns true when the path already is a directory or mkdirs creates it, and false when a file
 * occupies the path or creation fails.
 */
package unnamed

import java.io.File

/** Directory helper (its package was lost); written from its caller, ConvertBean. */
object DirectoryUtils {
    /** Makes sure the directory exists, creating missing parents. */
    fun prepareDirectory(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }
}
