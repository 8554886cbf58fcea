/*
 * Wraps the account calls of the user API (login by password or email code, sending and checking
 * email codes, password reset and an email check) as cold flows that each emit a single response.
 * Login and reset put their fields in a map that RequestSigner.buildBody turns into the request
 * body, while the other calls pass plain arguments. Every flow catches upstream failures and emits
 * an error response instead: code 9998 for an IOException, or createErrorResponse's default code
 * for anything else. Nothing is sent until the flow is collected.
 */
package com.veldarel.pdfreaderpro.screenui.login

import android.os.Build
import com.veldarel.pdfreaderpro.net.Api
import com.veldarel.pdfreaderpro.net.data.user.EmailCodeType
import com.veldarel.pdfreaderpro.net.data.user.LoginResult
import com.veldarel.pdfreaderpro.net.data.user.UserBaseResponseResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import unnamed.RequestSigner
import unnamed.createErrorResponse

class LoginRepository {

    /**
     * Shared by both login entry points, which each pass exactly one of password or emailCode; a
     * null one is left out of the map rather than sent.
     */
    private suspend fun login(
        email: String, password: String?, emailCode: String?
    ): Flow<UserBaseResponseResult<LoginResult?>> {
        return flow {
            // The map is typed Any because appId is an Int while the other values are strings.
            val para = mutableMapOf<String, Any>(
                "appId" to 1,
                "email" to email,
                "deviceName" to Build.MODEL,
                "deviceSign" to RequestSigner.deviceSign(),
                "model" to "android"
            )

            if (password != null) {
                para["password"] = password
            }

            if (emailCode != null) {
                para["code"] = emailCode
            }

            // Every field, optional ones included, must be in the map before the body is built,
            // since later additions would not be sent.
            val body = RequestSigner.buildBody(para)
            val result = Api.instance.userApi.login(body)
            emit(result)
        }.catch { e ->
            when (e) {
                is IOException -> {
                    // Code 9998 lets callers tell an IOException apart from other failures, which
                    // fall to the default code below; data is null because no LoginResult exists.
                    emit(createErrorResponse(9998, data = null))
                }

                else -> {
                    emit(createErrorResponse(data = null))
                }
            }
        }
    }

    suspend fun getVerifyCode(
        codeType: EmailCodeType,
        email: String,
    ): Flow<UserBaseResponseResult<Boolean>> {
        // On failure data is false, so a caller that only reads data cannot tell an error apart
        // from a false answer without checking the code.
        return flow {
            val result = Api.instance.userApi.sendEmailCode(
                type = codeType.typeName,
                way = 0,
                email = email,
                lang = 1,
            )
            emit(result)
        }.catch { e ->
            e.printStackTrace()
            when (e) {
                is IOException -> {
                    emit(createErrorResponse(9998, data = false))
                }

                else -> {
                    emit(createErrorResponse(data = false))
                }
            }
        }
    }

    suspend fun isEmailCodeValid(
        codeType: EmailCodeType, email: String, code: String
    ): Flow<UserBaseResponseResult<Boolean>> {
        return flow {
            // The code is checked against the same codeType it was requested with in
            // getVerifyCode.
            val result = Api.instance.userApi.checkEmailCode(
                type = codeType.typeName,
                email = email,
                code = code,
                lang = 1
            )
            emit(result)
        }.catch { e ->
            e.printStackTrace()
            when (e) {
                is IOException -> {
                    emit(createErrorResponse(9998, data = false))
                }

                else -> {
                    emit(createErrorResponse(data = false))
                }
            }
        }
    }

    suspend fun loginWithEmailCode(
        email: String, emailCode: String
    ): Flow<UserBaseResponseResult<LoginResult?>> {
        // The password is passed as null, so the request carries only the email code under the key
        // "code".
        return login(email, null, emailCode)
    }

    suspend fun loginWithPassword(
        email: String,
        password: String
    ): Flow<UserBaseResponseResult<LoginResult?>> {
        // The email code is passed as null, so only the password is sent.
        return login(email, password, null)
    }


    suspend fun resetPassword(
        email: String,
        verifyCode: String,
        password: String
    ): Flow<UserBaseResponseResult<Boolean>> {
        return flow {
            // Unlike the login map, this one sends no device fields; verifyCode is the code
            // received by email.
            val para = mutableMapOf(
                "email" to email,
                "verifyCode" to verifyCode,
                "password" to password,
                "appId" to 1
            )
            val body = RequestSigner.buildBody(para)
            val result = Api.instance.userApi.resetPassword(body = body)
            emit(result)
        }.catch { e ->
            e.printStackTrace()
            when (e) {
                is IOException -> {
                    emit(createErrorResponse(9998, data = false))
                }

                else -> {
                    emit(createErrorResponse(data = false))
                }
            }
        }
    }

    suspend fun validEmail(
        email: String
    ): Flow<UserBaseResponseResult<Boolean>> {
        return flow {
            // The email is passed as is, without a signed body.
            val result = Api.instance.userApi.validEmail(email)
            emit(result)
        }.catch { e ->
            e.printStackTrace()

            when (e) {
                is IOException -> {
                    emit(createErrorResponse(9998, data = false))
                }

                else -> {
                    emit(createErrorResponse(data = false))
                }
            }
        }
    }
}
