/*
 * Wraps the user-account network calls as cold Flows that emit one value each: the device list,
 * member info, account cancellation, logout, device logout, revoking a cancellation and
 * subscription status. Each flow makes its Api.instance.getUserApi() request only when collected.
 * Its catch turns any exception into a fallback emission, so collectors always get a value instead
 * of an error. Fallbacks come from ResponseFactory.build with empty data. Several of them tag
 * IOException with code 9998, and getUserInfo keeps the HTTP code. Token-based calls send the
 * token as "Bearer $token".
 */
package com.veldarel.pdfreaderpro.screenui.user

import com.veldarel.pdfreaderpro.net.data.user.LoginDevice as NonDeviceData
import com.veldarel.pdfreaderpro.net.Api
import com.veldarel.pdfreaderpro.net.data.user.AccountCancelBean
import com.veldarel.pdfreaderpro.net.data.user.LoginDeviceData
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.net.data.user.UserBaseResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException
import unnamed.DeviceIdHelper
import unnamed.ResponseFactory

/**
 * Holds no state, so each call builds an independent flow and instances can be shared freely.
 */
class UserRepository {

    /*** 获取登录设备列表*/
    suspend fun getLoginDeviceList(email: String): Flow<UserBaseResponseResult<LoginDeviceData?>> {
        return flow {
            val result = Api.instance.getUserApi().getLoginDevices(email, 1)
            emit(result)
        }.catch {
            it.printStackTrace()
            // On any failure this emits a response holding an empty record list, so callers see no
            // devices rather than an exception.
            val recordList: ArrayList<NonDeviceData> = ArrayList()
            emit(
                ResponseFactory.build(
                    data = LoginDeviceData(
                        recordList, 4
                    )
                )
            )
        }
    }


    suspend fun getUserInfo(token: String) = flow<UserBaseResponseResult<MemberInfo?>> {
        val result = Api.instance.getUserApi().getUserInfo("Bearer $token")
        emit(result)
    }.catch {
        it.printStackTrace()
        // An HttpException keeps the server's status code and message, so a caller can tell, for
        // example, a 401 from other failures. Any other exception gets build's default code. Both
        // cases carry MemberInfo("").
        when (it) {
            is HttpException -> {
                emit(
                    ResponseFactory.build(
                        it.code(),
                        it.message(),
                        MemberInfo("")
                    )
                )
            }

            else -> {
                emit(
                    ResponseFactory.build(
                        data = MemberInfo("")
                    )
                )
            }
        }
    }

    /********注销账号*/
    suspend fun logOffForUser(
        token: String, verifyCode: String
    ): Flow<UserBaseResponseResult<AccountCancelBean>> = flow {
        val result = Api.instance.getUserApi().cancelAccount(
            "Bearer $token", verifyCode, 1
        )
        emit(result)
    }.catch {
        it.printStackTrace()
        // Network-level failures (IOException) are marked with code 9998, and every other
        // exception uses build's default code. The data is an empty AccountCancelBean either way.
        when (it) {
            is IOException -> {
                emit(
                    ResponseFactory.build(
                        code = 9998, data = AccountCancelBean()
                    )
                )
            }

            else -> {
                emit(
                    ResponseFactory.build(
                        data = AccountCancelBean()
                    )
                )
            }
        }
    }

    /****退出登录接口*/
    suspend fun loginOut(token: String): Flow<UserBaseResponseResult<Boolean>> {
        return flow {
            val result = Api.instance.getUserApi().loginOut(
                "Bearer $token", DeviceIdHelper.deviceId(), 1
            )
            emit(result)
        }.catch {
            it.printStackTrace()
            when (it) {
                is IOException -> {
                    emit(ResponseFactory.build(code = 9998, data = false))
                }

                else -> {
                    emit(ResponseFactory.build(data = false))
                }
            }
        }
    }


    suspend fun logoutDevice(deviceId: String) = flow {
        val result = Api.instance.getUserApi().logoutDevice(deviceId)
        // This flow is Flow<Boolean>. It emits true only when responseSuccess() holds, and it
        // emits false on a failed answer and on any exception.
        emit(result.responseSuccess())
    }.catch {
        it.printStackTrace()
        emit(false)
    }

    suspend fun revokeCancel(token: String) = flow {
        val result = Api.instance.getUserApi().revokeCancel("Bearer $token")
        // A failure answer (e.g. 401) carries no result: it reads as "not revoked" too.
        emit(result.responseSuccess() && result.result == true)
    }.catch {
        it.printStackTrace()
        // An exception also yields false, so a collector cannot tell a network error from a
        // refused revoke.
        emit(false)
    }


    suspend fun subscriptionStatus(
        token: String
    ): Flow<UserBaseResponseResult<List<SubscriptionInfo>>> = flow {
        val result = Api.instance.getUserApi().subscriptionStatus(
            "Bearer $token"
        )
        emit(result)
    }.catch {
        it.printStackTrace()

        // Failures emit an empty list, so "no subscriptions" and a failed call differ only in the
        // response code, for example 9998 for an IOException.
        when (it) {
            is IOException -> {
                emit(
                    ResponseFactory.build(
                        code = 9998,
                        data = arrayListOf<SubscriptionInfo>()
                    )
                )
            }

            else -> {
                emit(
                    ResponseFactory.build(
                        data = arrayListOf<SubscriptionInfo>()
                    )
                )
            }
        }
    }
}
