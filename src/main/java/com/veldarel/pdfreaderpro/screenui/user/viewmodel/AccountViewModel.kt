/*
 * Runs an account-deletion flow: it emails a verification code, runs a resend countdown, submits
 * the deletion with that code, and can revoke a pending deletion. Progress is published as a step
 * enum through cancelUiStatus, while sendingCode and countDown expose request and timer state. A
 * successful sendVerifyCode moves the flow to the verify step, and logOffForUser moves it to the
 * confirm step only when the server returns a log-off time.
 */
package com.veldarel.pdfreaderpro.screenui.user.viewmodel

import androidx.lifecycle.viewModelScope
import com.veldarel.pdfreaderpro.net.data.user.EmailCodeType
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.screenui.login.LoginRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.EventBusHelper
import unnamed.ResponseErrorHandler

class AccountViewModel: UserViewModel() {

    /**
     * Holds the running countdown so that resetVerifyCodeCountDown can cancel it; each new
     * countdown replaces this reference.
     */
    private var verifyCodeJob: Job? = null

    private val mutableCancelUiStatus = MutableStateFlow(AccountCancelUiStatus.Subscribing)
    val cancelUiStatus: StateFlow<AccountCancelUiStatus> = mutableCancelUiStatus

    private val loginRepository = LoginRepository()

    private val mutableSendingCode = MutableStateFlow(false)
    val sendingCode: MutableStateFlow<Boolean> = mutableSendingCode

    private val mutableCountDown = MutableStateFlow(0)
    val countDown: StateFlow<Int> = mutableCountDown


    private fun startVerifyCodeCountDown(value: Int) {
        verifyCodeJob = viewModelScope.launch {
            // Emits value, value-1, down to 0, pausing one second after each, so 60 shows 60 first
            // and reaches 0 about 60 seconds later.
            flow {
                (value downTo 0).forEach {
                    emit(it)
                    delay(1000)
                }
            }.collect { mutableCountDown.value = it }
        }
    }

    fun resetVerifyCodeCountDown() {
        // The job is cancelled before zeroing; otherwise its next tick would overwrite the 0.
        verifyCodeJob?.cancel()
        mutableCountDown.value = 0
    }

    fun logOffForUser(verifyCode: String) {
        viewModelScope.launch {
            val accessToken = daoRepository.getAccessToken()
            val result = userRepository.logOffForUser(accessToken, verifyCode).first()
            if (result.responseSuccess()) {
                // A success with a null or empty logOffTime leaves the status unchanged and shows
                // no error.
                if (!result.result.logOffTime.isNullOrEmpty()) {
                    mutableCancelUiStatus.value = AccountCancelUiStatus.DeleteConfirm
                    daoRepository.updateMemberInfo()
                    EventBusHelper.post("refresh_account_status","")
                }
            } else {
                ResponseErrorHandler.showError(result.code)
            }
        }
    }


    /**
     * Returns the repository's first emission and does not change cancelUiStatus.
     */
    suspend fun revokeCancel(): Boolean {
        return userRepository.revokeCancel(daoRepository.getAccessToken()).first()
    }

    fun sendVerifyCode() {
        viewModelScope.launch {
            // Stops any earlier timer so two countdowns never write countDown at once.
            resetVerifyCodeCountDown()
            val info: MemberInfo? = memberInfoFlow.value
            val email: String? = info?.email
            mutableSendingCode.value = true
            val result = loginRepository.getVerifyCode(
                EmailCodeType.MemberLogOff, email ?: ""
            ).first()
            // The response must succeed and its result must be true; otherwise the error code is
            // shown and the status stays.
            if (result.responseSuccess() && result.result) {
                startVerifyCodeCountDown(60)
                mutableCancelUiStatus.value = AccountCancelUiStatus.DeleteVerify
            } else {
                ResponseErrorHandler.showError(result.code)
            }
            // Cleared on both branches, so the sending state ends either way.
            mutableSendingCode.value = false


        }

    }

    fun setCancelUiStatus(uiStatus: AccountCancelUiStatus) {
        mutableCancelUiStatus.value = uiStatus
    }

    enum class AccountCancelUiStatus {
        Subscribing,
        DeleteTipsSTEP1,
        DeleteTipsSTEP2,
        DeleteVerify,
        DeleteConfirm,
    }

}
