/*
 * Collects a Boolean flow: each true value reads login-device data from the activity's
 * LoginViewModel and passes it to LoginActivity.forwardShowDeviceManager, with a
 * RefreshDeviceManagerLogin bound to the same activity.
 */
package com.veldarel.pdfreaderpro.screenui.login.ui

import com.veldarel.pdfreaderpro.net.data.user.LoginDeviceData
import com.veldarel.pdfreaderpro.screenui.login.viewmodel.LoginViewModel
import kotlinx.coroutines.flow.FlowCollector

class RefreshUiStatusCollector(private val activity: LoginActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values do nothing.
        if (!value) {
            return
        }
        val viewModel: LoginViewModel = LoginActivity.obtainViewModel(activity)
        val deviceData: LoginDeviceData? = viewModel.getLoginDevicesData()
        // When the data is null, nothing is forwarded.
        if (deviceData != null) {
            LoginActivity.forwardShowDeviceManager(
                activity,
                deviceData,
                RefreshDeviceManagerLogin(activity)
            )
        }
    }
}
