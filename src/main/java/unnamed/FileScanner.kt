package unnamed

import java.io.File

/** Hands [onFile] the path of [file], or of every PDF below it when it is a folder. */
class FileScanner(file: File, onFile: (String) -> Unit) {
    init {
        if (file.isDirectory) {
            file.walkTopDown()
                .filter { it.isFile && FileExtensions.hasExtension(it.name, FileExtensions.getPdfExtensions()) }
                .forEach { onFile(it.canonicalPath) }
        } else {
            onFile(file.canonicalPath)
        }
    }
}
