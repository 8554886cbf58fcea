/*
 * Provides a dialog fragment that shows the account-cancel-undo layout through
 * BaseDialogFragment's binding. Its one wired button, btnTips1, closes the dialog.
 */
package com.veldarel.pdfreaderpro.screenui.user.ui

import android.os.Bundle
import android.view.View
import com.veldarel.pdfreaderpro.databinding.LayoutLoginModelAccountCancelUndoBinding
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment

class AccountCancelUndoDialog : BaseDialogFragment<LayoutLoginModelAccountCancelUndoBinding>(LayoutLoginModelAccountCancelUndoBinding::inflate) {

    companion object {
        /**
         * Arguments are set to an empty Bundle because the dialog needs no parameters.
         */
        fun newInstance(): AccountCancelUndoDialog {
            val args = Bundle()
            val fragment = AccountCancelUndoDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    /**
     * Nothing is registered if the binding or the context is null.
     */
    private fun initListener() = binding?.run {
        context?.setClickListeners(
            listener = { onCancelButtonClick(this, this@AccountCancelUndoDialog, it) },
            btnTips1
        )
    }

    private fun onCancelButtonClick(
        binding: LayoutLoginModelAccountCancelUndoBinding,
        dialog: AccountCancelUndoDialog,
        view: View,
    ) {
        // Clicks from views other than btnTips1 are ignored.
        when (view) {
            binding.btnTips1 -> {
                dialog.dismiss()
            }
        }
    }

}
