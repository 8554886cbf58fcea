/*
 * Loads one folder's entries into the adapter and runs the refresh spinner around the work. At
 * root the entries come from SDCardDirsBean; otherwise subfolders are listed first and only PDF
 * files follow. UI calls switch to the main dispatcher, while the listing runs on the caller's
 * context.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.bean.SDCardDirsBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.setVisibleAnimated

suspend fun SDCardFileManagerActivity.onLoadCurrentDirFiles(dirFile: DocumentFile?, isRoot: Boolean) {

    val list = arrayListOf<DocumentFile>()

    try {

        withContext(Dispatchers.Main) {

            showRefreshing()

        }

        if (isRoot) {

            // Get path of root
            list.addAll(SDCardDirsBean.getAllDirFiles())

        } else {

            // A null folder outside root leaves the list empty.
            if (dirFile != null) {

                dirFile.listFiles().forEach {

                    if (it.isDirectory && !it.isVirtual) {

                        // Each folder is inserted at index 0, so folders come before PDFs but end
                        // up in reverse listing order.
                        list.add(0, it)

                    } else if (it.isFile && TextUtils.equals(it.type, "application/pdf")) {

                        list.add(it)

                    }

                }
            }
        }


    } catch (e: Exception) {

        e.printStackTrace()

    } finally {

        // Set and deliver data
        withContext(Dispatchers.Main) {

            // Placed in finally so the spinner stops and the list is shown, even a partial one,
            // when listing throws.
            updateFileList(list, isRoot)

        }
    }
}

internal fun SDCardFileManagerActivity.updateFileList(
    list: ArrayList<DocumentFile>,
    isRoot: Boolean
) {
    binding.swipeRefresh.isRefreshing = false

    getAdapterOf(this).items = list

    // An empty root shows mEmptyLayout and an empty folder shows emptyLayout. A non-empty list
    // hides both.
    if (list.isEmpty()) {
        binding.emptyLayout.setVisibleAnimated(!isRoot)
        binding.mEmptyLayout.setVisibleAnimated(isRoot)
    } else {
        binding.emptyLayout.setVisibleAnimated(false)
        binding.mEmptyLayout.setVisibleAnimated(false)
    }

    supportActionBar?.title = getString(if (isRoot) R.string.root_dir else R.string.current_dir)
}
