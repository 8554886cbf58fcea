/*
 * Re-runs the login screen's login step when invoked as a plain no-argument function value.
 */
package com.veldarel.pdfreaderpro.screenui.login.ui

/**
 * The device manager's "login this device": once a device slot is freed, the login screen runs its
 * current login step again.
 */
class RefreshDeviceManagerLogin(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.login()
    }
}
