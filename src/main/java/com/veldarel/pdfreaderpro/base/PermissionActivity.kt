/*
 * Turns EasyPermissions requests into a single Boolean callback for subclasses.
 * checkAndRequestPermissions stores the callback, the rationale resource and the still-missing
 * permissions, then either reports success at once or starts a system request under code 39321.
 * The result comes back through onPermissionsGranted, onPermissionsDenied or, after a permanent
 * denial sends the user to the settings screen, through onActivityResult, and each path reports
 * via notifyCallback. The denial dialog retries with the stored state, so it needs an earlier
 * checkAndRequestPermissions call.
 */
package com.veldarel.pdfreaderpro.base

import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.WarnDailogFragment
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

@Suppress("DEPRECATION")
open class PermissionActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Receives the final outcome and is replaced by each checkAndRequestPermissions call.
     */
    private var callback: ((Boolean) -> Unit)? = null
    /**
     * Holds the rationale string resource id, reused when the denial dialog retries.
     */
    private var requestCode = -1
    /**
     * Only the permissions that were missing at the last check; the settings return path re-checks
     * these.
     */
    private var pendingPermissions: Array<String>? = null

    private fun notifyCallback(granted: Boolean) {
        // Exceptions thrown by the callback are caught and dropped, so a failing callback cannot
        // break the permission flow.
        runCatching { callback?.invoke(granted) }
    }

    fun onShowPermissionsDeniedDialog(
        @StringRes detailMessage: Int = R.string.dialog_warn_msg_write_external_storage_permissions_denied,
        exitApp: Boolean = false,
        allowRetry: Boolean = true
    ) {
        // Shows nothing if a WarnDailogFragment is already attached, which keeps repeated denials
        // from stacking dialogs.
        val isShown = supportFragmentManager.fragments.any { it is WarnDailogFragment }
        if (!isShown) {
            WarnDailogFragment.newWithResIds(
                this,
                detailMessage,
                R.string.dialog_warn_title_permissions_denied
            ) { result ->
                if (result) {
                    // A true result ends the flow: the whole app exits when exitApp is set,
                    // otherwise only this activity finishes.
                    when (exitApp) {
                        true -> ActivityStack.exitApp()
                        else -> finish()
                    }
                } else {
                    when {
                        // Retry needs callback and pendingPermissions to be set, so this path only
                        // works after an earlier checkAndRequestPermissions call.
                        allowRetry -> checkAndRequestPermissions(callback!!, requestCode, *pendingPermissions!!)
                        exitApp -> ActivityStack.exitApp()
                        else -> finish()
                    }
                }
            }.showIn(supportFragmentManager)
        }
    }

    fun checkAndRequestPermissions(
        callback: (Boolean) -> Unit,
        requestCode: Int,
        vararg perms: String
    ) {
        this.callback = callback
        this.requestCode = requestCode
        // Keeps only permissions not yet granted; for CAMERA and STORAGE with CAMERA already
        // granted, only STORAGE remains.
        pendingPermissions = perms.filterNot { EasyPermissions.hasPermissions(this, it) }.toTypedArray()
        if (EasyPermissions.hasPermissions(this, *pendingPermissions!!)) {
            notifyCallback(true)
        } else {
            // requestCode is the string resource of the rationale shown to the user
            EasyPermissions.requestPermissions(
                this,
                getString(requestCode),
                39321,
                *pendingPermissions!!
            )
        }
    }

    /**
     * @param requestCode The request code of the requested permission.
     * @param perms The requested permission list. Never null.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Results for other request codes are ignored here.
        if (requestCode == 39321) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // A permanent denial sends the user to app settings; the callback waits until
                // onActivityResult instead of reporting false now.
                AppSettingsDialog.Builder(this)
                    .build()
                    .show()
            } else {
                notifyCallback(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the settings screen, the outcome is whether every pending permission is now
        // granted.
        if (AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE == requestCode) {
            pendingPermissions?.let { perms ->
                notifyCallback(EasyPermissions.hasPermissions(this, *perms))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 39321) {
            // With [PermissionCallbacks] this will trigger [onPermissionsGranted] or [onPermissionsDenied].
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    /**
     * @param requestCode The request code of the requested permission.
     * @param perms The requested permission list. Never null.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 39321) {
            // True only when the granted count equals the pending count; with two pending and one
            // granted the callback gets false.
            notifyCallback(pendingPermissions?.size == perms.size)
        }
    }

    companion object
}
