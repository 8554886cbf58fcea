/*
 * Forwards each non-null MemberInfo emission to UserCenterView.bindMemberInfo; null emissions are
 * dropped, and whatever was bound before stays on screen.
 */
package com.veldarel.pdfreaderpro.screenui.user.ui

import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import kotlinx.coroutines.flow.FlowCollector

internal class MemberInfoCollector(view: UserCenterView): FlowCollector<MemberInfo?> {

    private val view = view

    override suspend fun emit(value: MemberInfo?) {
        collectMemberInfo(value)
    }

    fun collectMemberInfo(value: MemberInfo?) {
        if (value == null) return

        view.bindMemberInfo(value)
    }
}
