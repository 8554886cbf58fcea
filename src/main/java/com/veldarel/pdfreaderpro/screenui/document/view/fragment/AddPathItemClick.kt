/*
 * Handles a tap on a path-bar tab whose tag holds a folder path: it clears the shared path, maps
 * the app-name prefix to the storage root, adds that folder to the path, reloads its list and
 * recolors the tabs.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.widget.TextView
import com.veldarel.pdfreaderpro.utils.StoragePaths
import java.io.File
import kotlin.jvm.internal.Ref

internal class AddPathItemClick(
    private val view: TextView,
    private val currentPath: Ref.ObjectRef<String>,
    private val fragment: KTLocalFileFragment,
) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        // The root tab is shown as the app name; clicking it does nothing
        if (view.tag.toString() != "PDF Reader Pro") {
            currentPath.element = ""
            // The prefix match ignores case.
            val rootFile = File(
                view.tag.toString()
                    .replace("PDF Reader Pro", StoragePaths().getRootPath(), true)
            )
            val canonicalFile = rootFile.canonicalFile
            fragment.addPath(canonicalFile)
            val canonicalPath = rootFile.canonicalPath
            fragment.refreshList(canonicalPath)
            fragment.refreshPathColors()
        }
    }
}
