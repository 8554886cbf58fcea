/*
 * Jumps back to a tapped header path entry: it makes that entry current, drops every later entry
 * along with its header view, then reloads the list and recolors the path.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.widget.TextView
import com.veldarel.pdfreaderpro.databinding.FragmentCollcetionBinding

private suspend fun CollectionFragment.addPathTail(
    view: TextView,
    binding: FragmentCollcetionBinding
) {
    val position = (view.id)
    // The last entry is already the current collection, so there is nothing to trim or reload.
    if (position == pathList.size)
        return
    // The view id is the 1-based position of the path entry that was tapped
    pathList.getOrNull(position - 1)?.apply {
        assignCurrentCollection(this)
    }
    // Header children must mirror the path entries one to one; with 4 entries and id 2, two views
    // and two entries are removed.
    for (i in 0 until (pathList.size - (position))) {
        binding.headerLayout.apply {
            removeViewAt(childCount - 1)
        }
        pathList.removeAt(pathList.size - 1)
    }
    callLoadCollections()
    callUpdatePathColors()
}
