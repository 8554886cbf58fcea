/*
 * Each suspend function is one HTTP call. Retrofit builds the path, query, header and body from
 * the annotations and decodes the reply into UserBaseResponseResult, or into ResponseResult for
 * the banner. Calls that take a token send it unchanged as the Authorization header, so the caller
 * supplies the full value. Bodies are prebuilt RequestBody objects, so callers choose their
 * encoding.
 */
package unnamed

import com.veldarel.pdfreaderpro.net.data.ResponseResult
import com.veldarel.pdfreaderpro.net.data.user.AccountCancelBean
import com.veldarel.pdfreaderpro.net.data.user.LoginDeviceData
import com.veldarel.pdfreaderpro.net.data.user.LoginResult
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.net.data.user.UserBaseResponseResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface of the account server (user API) and the banner server (missing; written
 * from its callers in LoginRepository, UserRepository, UserGooglePayRepository and
 * CustomBannerRepository). The paths are this project's own.
 */
interface ApiService {

    /**
     * The data is declared nullable, so a successful wrapper may still carry no login result.
     */
    @POST("member/login")
    suspend fun login(@Body body: RequestBody): UserBaseResponseResult<LoginResult?>

    /**
     * type, way and lang are passed as given; their values are the server's to define.
     */
    @GET("member/email-code/send")
    suspend fun sendEmailCode(
        @Query("type") type: String,
        @Query("way") way: Int,
        @Query("email") email: String,
        @Query("lang") lang: Int
    ): UserBaseResponseResult<Boolean>

    @GET("member/email-code/check")
    suspend fun checkEmailCode(
        @Query("type") type: String,
        @Query("email") email: String,
        @Query("code") code: String,
        @Query("lang") lang: Int
    ): UserBaseResponseResult<Boolean>

    @POST("member/reset-password")
    suspend fun resetPassword(@Body body: RequestBody): UserBaseResponseResult<Boolean>

    @GET("member/valid-email")
    suspend fun validEmail(@Query("email") email: String): UserBaseResponseResult<Boolean>

    @GET("member/devices")
    suspend fun getLoginDevices(
        @Query("email") email: String,
        @Query("appId") appId: Int
    ): UserBaseResponseResult<LoginDeviceData?>

    /**
     * Although this is a POST, the device id goes as a query parameter and no body is sent.
     */
    @POST("member/devices/logout")
    suspend fun logoutDevice(@Query("id") deviceId: String): UserBaseResponseResult<Any?>

    /**
     * A null MemberInfo is possible here, as with login.
     */
    @GET("member/info")
    suspend fun getUserInfo(@Header("Authorization") token: String): UserBaseResponseResult<MemberInfo?>

    @GET("member/subscriptions")
    suspend fun subscriptionStatus(
        @Header("Authorization") token: String
    ): UserBaseResponseResult<List<SubscriptionInfo>>

    @POST("member/cancel")
    suspend fun cancelAccount(
        @Header("Authorization") token: String,
        @Query("verifyCode") verifyCode: String,
        @Query("appId") appId: Int
    ): UserBaseResponseResult<AccountCancelBean>

    @POST("member/cancel/revoke")
    suspend fun revokeCancel(@Header("Authorization") token: String): UserBaseResponseResult<Boolean>

    /**
     * The parameter deviceId is sent under the query name deviceSign.
     */
    @POST("member/logout")
    suspend fun loginOut(
        @Header("Authorization") token: String,
        @Query("deviceSign") deviceId: String,
        @Query("appId") appId: Int
    ): UserBaseResponseResult<Boolean>

    /**
     * The body is sent as the caller built it, and the reply's payload is untyped.
     */
    @POST("member/purchase/verify")
    suspend fun verifyPurchase(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): UserBaseResponseResult<Any?>

    @GET("member/subscription-id")
    suspend fun generateSubscriptionId(@Header("Authorization") token: String): UserBaseResponseResult<String>

    /**
     * This call uses a different wrapper with an untyped payload, so the caller has to interpret
     * the banner data itself.
     */
    @GET("banner")
    suspend fun getBanner(@Query("app_name") appName: String): ResponseResult<Any>
}
