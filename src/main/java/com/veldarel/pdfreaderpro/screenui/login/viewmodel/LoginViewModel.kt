/*
 * Runs the login screen's logic: sign-in by emailed code or by password, and password reset
 * through an emailed code. Each state value lives in a private MutableStateFlow and is exposed
 * read-only for the UI to collect. Every request reads the address from emailFlow, so setEmail
 * must be called before any of them. Each call takes the first value of a repository flow, then
 * moves the view status, starts or stops the 60-second resend countdown, and reports errors as
 * toasts through handleErrorCode.
 */
package com.veldarel.pdfreaderpro.screenui.login.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.net.data.user.EmailCodeType
import com.veldarel.pdfreaderpro.net.data.user.LoginDeviceData
import com.veldarel.pdfreaderpro.net.data.user.LoginResult
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.net.data.user.UserBaseResponseResult
import com.veldarel.pdfreaderpro.screenui.login.LoginRepository
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.screenui.user.UserRepository
import com.veldarel.pdfreaderpro.utils.SpannableStringBuilderUtils
import unnamed.ToastUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = LoginRepository()
    private val userRepository = UserRepository()
    private var countdownJob: Job? = null

    /**
     * Starts on the screen before a login code has been sent; backToVerifyCodeBefore and the send
     * and verify calls move it between steps.
     */
    private val _viewStatus = MutableStateFlow(LoginViewStatus.EmailVerifyCodeBefore)
    val viewStatusFlow: StateFlow<LoginViewStatus> = _viewStatus

    private val _email = MutableStateFlow("")
    val emailFlow: StateFlow<String> = _email

    private val _loading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loading

    /**
     * Seconds left before another code may be requested; 0 means no countdown is shown.
     */
    private val _countdown = MutableStateFlow(0)
    val countdownFlow: StateFlow<Int> = _countdown

    /**
     * Stays null until a login fully succeeds, then holds the fetched user info for observers.
     */
    private val _memberInfo = MutableStateFlow<MemberInfo?>(null)
    val memberInfoFlow: StateFlow<MemberInfo?> = _memberInfo

    // Set when the server answers a login with code 305
    private val _verifyRequired = MutableStateFlow(false)
    val verifyRequiredFlow: StateFlow<Boolean> = _verifyRequired



    /**
     * Clears the 305 flag first so a result from an earlier attempt does not linger. A 200 with a
     * null result does nothing and shows no toast. On 200, a second request fetches the user with
     * the new access token. The token and login flags are copied onto that user before it is
     * stored, its VIP status is set, and its id is saved. Only then is memberInfo published.
     */
    private suspend fun handleLoginResult(result: UserBaseResponseResult<LoginResult?>){
        _verifyRequired.value = false
        when(result.code){
            200 -> {
                result.result?.also{ loginInfo ->
                    val userInfoResult = userRepository.getUserInfo(loginInfo.accessToken).first()
                    if (userInfoResult.responseSuccess()) {
                        ToastUtils.showShortRes(getApplication(),R.string.loginsuccess_text)
                        val userInfo = userInfoResult.result!!
                        userInfo.accessToken = loginInfo.accessToken
                        userInfo.isLogin = true
                        userInfo.hasOldSubs = false
                        val userDaoRepository = UserDaoRepository()
        //                    设置当前用户登录信息
                        userDaoRepository.insertUser(userInfo)
                        userDaoRepository.setVipStatus(userInfo)
                        SpUtils.getInstance().setUserLoginUserId(userInfo.userId)
                        _memberInfo.value = userInfoResult.result
                    }else{
                        handleErrorCode(userInfoResult.code)
                    }
                }
            }
            305 -> {
                _verifyRequired.value = true
                handleErrorCode(result.code, result.msg)
            }
            else -> handleErrorCode(result.code, result.msg)
        }
    }

    /**
     * Emits startTime down to 0 once a second, so 60 gives 61 values over about 60 seconds and
     * ends at 0. The previous job is not cancelled here, so callers run stopCountdown first.
     */
    private fun startVerifyCodeCountDown(startTime: Int){
        countdownJob = viewModelScope.launch {
            flow{
                var time = startTime

                while (time >= 0){
                    emit(time)
                    delay(1000)
                    time -= 1
                }
            }.collect {
                _countdown.value = it
            }
        }

    }

    /**
     * Returns true only when it stepped back from the code-entry state; false means the status was
     * left unchanged.
     */
    fun backToVerifyCodeBefore(): Boolean{
        if (viewStatusFlow.value == LoginViewStatus.EmailVerifyCodeAfter){
            _viewStatus.value = LoginViewStatus.EmailVerifyCodeBefore
            return true
        }
        return  false
    }

    fun setEmail(email: String){
        _email.value = email
    }


    fun setViewStatus(status: LoginViewStatus){
        _viewStatus.value = status
    }

    /**
     * Cancelling alone would leave the last emitted second on screen, so the value is reset to 0
     * as well.
     */
    fun stopCountdown(){
        countdownJob?.cancel()
        _countdown.value = 0
    }

    /**
     * Returns the device data only when the account already uses its full quota. For example, 3
     * devices with a maximum of 3 returns the data, while 2 of 3 returns null. A failed request
     * also returns null.
     */
    suspend fun getLoginDevicesData(): LoginDeviceData?{
        val result = userRepository.getLoginDeviceList(emailFlow.value).first()
        if (result.responseSuccess()){
            if(result.result?.deviceList != null && result.result!!.deviceList.size >= result.result!!.maxDeviceNum) {
                return result.result
            }
        }
        return null
    }

    /**
     * Loading stays true until handleLoginResult finishes, which covers the follow-up user-info
     * request.
     */
    fun loginWithEmailCode(verifyCode: String){
        viewModelScope.launch{
            stopCountdown()
            "邮箱:${emailFlow.value} - 验证码:$verifyCode"
            _loading.value = true
            val result = repository.loginWithEmailCode(emailFlow.value,verifyCode).first()
            handleLoginResult(result)
            _loading.value = false
        }
    }



    /**
     * Unlike the code login, loading is cleared before the result is handled, so the user-info
     * fetch runs without the loading state.
     */
    fun loginWithPassword(password: String){
        viewModelScope.launch {
            stopCountdown()
            "邮箱:${emailFlow.value} - 密码:$password"
            _loading.value = true
            val result = repository.loginWithPassword(emailFlow.value,password).first()
            _loading.value = false
            handleLoginResult(result)
        }

    }

    /**
     * Formats the agreement sentence with both document titles. It then passes the builder, each
     * title and its link to SpannableStringBuilderUtils.appendClickableLink in the green text
     * color.
     */
    fun getAgreementText(): SpannableStringBuilder {
        val privacyPolicy = ProApplication.context.getString(R.string.appsetting_privacypolicy_text)
        val termOfService = ProApplication.context.getString(R.string.appsetting_termservice_text)
        val spanText = ProApplication.context.getString(R.string.login_agreement_text,privacyPolicy,termOfService)
        return SpannableStringBuilder(spanText)
            .apply {
                SpannableStringBuilderUtils.appendClickableLink(ProApplication.context,this, R.color.text_green,
                    url = "http://www.app-vendor.example/privacy-policy",privacyPolicy)
                SpannableStringBuilderUtils.appendClickableLink(ProApplication.context,this,R.color.text_green,
                    url = "http://www.app-vendor.example/terms_of_service", termOfService)
        }
    }

    /**
     * Suspends in the caller's scope and does not touch the loading flag. It succeeds only when
     * the request succeeds and the server's Boolean result is true.
     */
    suspend fun resetPassword(verifyCode: String,newPassword: String): Boolean{
        stopCountdown()
        val result = repository.resetPassword(emailFlow.value,verifyCode,newPassword).first()
        return if (result.responseSuccess() && result.result){
            ToastUtils.showShortRes(getApplication(),R.string.resetpassword_success_text)
            true
        }else{
            handleErrorCode(result.code)
            false
        }
    }

    /**
     * 验证邮箱并发送验证码
     */
    fun validEmailSendVerifyCode(){
        // Runs two requests in order: it first checks that the address is known, then sends a
        // reset code to it. Each early exit clears loading itself, because the final reset at the
        // end is skipped on those paths.
        viewModelScope.launch {
            _loading.value = true
            stopCountdown()
            var result = repository.validEmail(emailFlow.value).first()
            if (!result.responseSuccess()){
               handleErrorCode(result.code)
               _loading.value = false
               return@launch
            }
            // A successful reply whose result is false means the address was not found, which gets
            // its own message rather than the generic error.
            if (!result.result){
                ToastUtils.showShortRes(getApplication(),R.string.emailnone_text)
                _loading.value = false
                return@launch
            }
            result = repository.getVerifyCode(EmailCodeType.MemberResetPassword,emailFlow.value).first()
            if (result.responseSuccess() && result.result){
                startVerifyCodeCountDown(60)
                setViewStatus(LoginViewStatus.ResetPasswordAfter)
            }else{
                handleErrorCode(result.code)
            }
            _loading.value = false
        }
    }

    /**
     * The countdown is stopped only once the code is accepted, so after a wrong code the resend
     * timer keeps running.
     */
    fun validVerifyCode(verifyCode: String){
        viewModelScope.launch {
            _loading.value = true
            val result = repository.isEmailCodeValid(EmailCodeType.MemberResetPassword,emailFlow.value,verifyCode).first()
            if (result.responseSuccess() && result.result){
                stopCountdown()
                setViewStatus(LoginViewStatus.SetNewPassword)
            }else{
                handleErrorCode(result.code)
            }
            _loading.value = false
        }
    }

    /**
     * The caller's code type decides what the emailed code is for. A send counts only when the
     * request succeeds and its result is true. In that case the 60-second countdown starts and the
     * screen moves to code entry.
     */
    fun sendLoginVerifyCode(emailCodeType: EmailCodeType) {
        viewModelScope.launch {
            stopCountdown()
            "邮箱:${emailFlow.value}"
            _loading.value = true
            val result = repository.getVerifyCode(emailCodeType, emailFlow.value).first()

            if (result.responseSuccess() && result.result) {
                startVerifyCodeCountDown(60)
                setViewStatus(LoginViewStatus.EmailVerifyCodeAfter)
                
            }else{
                handleErrorCode(result.code)
            }
            _loading.value = false

        }
    }


    /**
     * Tells the user why a request failed: the server's own message where it sent one, else the
     * text for the code (401 token expired, others the generic failure).
     */
    private fun handleErrorCode(code: Int, msg: String? = null) {
        // The 401 check comes first, so a token-expired code shows the fixed text even when the
        // server sent its own message.
        when {
            code == 401 -> ToastUtils.showShortRes(getApplication(), R.string.toast_login_token_tips)
            !msg.isNullOrBlank() -> ToastUtils.showShortText(getApplication(), msg)
            else -> ToastUtils.showShortRes(getApplication(), R.string.toast_operator_error)
        }
    }
}
