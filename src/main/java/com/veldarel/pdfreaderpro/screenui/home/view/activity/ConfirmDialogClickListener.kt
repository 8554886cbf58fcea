/*
 * When the dialog's button is clicked, asks the activity's account view model to revoke a
 * cancellation. If that succeeds, it marks the cancellation as revoked and shows the undo dialog.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bririzo.tools.common.utils.dialog.CAlertDialog
import com.veldarel.pdfreaderpro.screenui.user.ui.AccountCancelUndoDialog
import kotlinx.coroutines.launch

class ConfirmDialogClickListener(
    private val dialog: CAlertDialog, private val activity: UpgradeDifferentActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {

        // The launch returns at once, so the dismiss below runs before the revoke finishes,
        // whatever its result. If the activity is destroyed first, lifecycleScope cancels the
        // pending work.
        activity.lifecycleScope.launch {
            if (UpgradeDifferentActivity.getAccountViewModelOf(activity).revokeCancel()) {
                UpgradeDifferentActivity.getAccountViewModelOf(activity).setCancelRevoked(true)
                AccountCancelUndoDialog.newInstance()
                    .show(activity.supportFragmentManager, "undoDialog")

            }
        }
        dialog.dismiss()
    }
}
