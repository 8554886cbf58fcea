/*
 * Adapts a login lambda to Function0; invoking it runs that lambda.
 */
package com.veldarel.pdfreaderpro.screenui.login.ui

class DeviceManagerLoginAction(private val login: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        login()
    }
}
