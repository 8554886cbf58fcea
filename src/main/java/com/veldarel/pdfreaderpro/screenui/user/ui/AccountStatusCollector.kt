/*
 * Turns each emitted login flag into visibility: true shows the signed-in layout, false shows the
 * signed-out layout.
 */
package com.veldarel.pdfreaderpro.screenui.user.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class AccountStatusCollector(view: UserCenterView): FlowCollector<Boolean> {

    private val view = view

    override suspend fun emit(value: Boolean) {

        updateAccountStatusVisibility(value)

    }

    fun updateAccountStatusVisibility(isLogin: Boolean) {
        // Both layouts are set on every emission, so exactly one of them is visible.
        view.binding.value.notLoggedInBinding.root.visibility = if (isLogin) View.GONE else View.VISIBLE
        view.binding.value.isLoggedInBinding.root.visibility = if (isLogin) View.VISIBLE else View.GONE
    }
}
