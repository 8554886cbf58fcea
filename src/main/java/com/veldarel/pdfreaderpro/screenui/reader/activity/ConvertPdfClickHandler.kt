/*
 * Routes clicks on the convert screen by comparing the clicked view with binding fields, one
 * branch per view; a view that matches none of them is ignored.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.view.View
import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding
import com.veldarel.pdfreaderpro.utils.extension.ConvertSelectTypeFragment
import com.veldarel.pdfreaderpro.utils.KeyboardUtils

internal class ConvertPdfClickHandler(
    private val binding: ActivityPdfConvertBinding,
    private val activity: ConvertPdfActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        when {
            it == binding.backButton -> {
                activity.finish()
            }
            it == binding.previewImage -> {
                activity.launchNewTask(ConvertCenterActivity::class.java)
            }
            it == binding.iconView -> {
                // This click only installs an adapter item-click listener that clears
                // loadingState; it changes nothing else by itself.
                activity.adapter.setOnItemClickListener(ConvertPdfResetStateAction(activity))
            }
            // The selection is cleared and an empty list submitted before the synthetic icon click
            // re-installs that listener, and search is shown last.
            it == binding.emptyIcon -> {
                activity.resetSelection()
                activity.viewModel.submitList(ArrayList())
                binding.iconView.performClick()
                activity.setSearchVisible(true)
            }
            it == binding.searchView.backButton -> {
                activity.setSearchVisible(false)
            }
            it == binding.searchView.searchButton -> {
                binding.searchView.showSearch()
            }
            // The keyboard is hidden before the type picker opens; the picked type goes to
            // activity.startConvert.
            it == binding.actionButton -> {
                KeyboardUtils.hideKeyboard(activity.binding.searchView.editSearch)
                ConvertSelectTypeFragment(ConvertPdfTypeSelectedAction(activity))
                    .show(activity.supportFragmentManager)
            }
        }
    }
}
