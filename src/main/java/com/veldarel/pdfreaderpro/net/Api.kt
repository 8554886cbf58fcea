/*
 * Holds two Retrofit ApiService clients: one for the main API base URL and one for the user-center
 * base URL. Each is built lazily on first use with a Gson converter and a default OkHttp client.
 * Base URLs come from system properties, with fixed fallbacks, when the object initializes.
 * ApiException turns network and parsing throwables into numeric codes with user-facing messages
 * and can convert itself into a ResponseResult.
 */
package com.veldarel.pdfreaderpro.net

import com.google.gson.JsonParseException
import com.veldarel.pdfreaderpro.net.data.ResponseResult
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.OkHttpClient
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ApiService

object Api {

    // Both base URLs are settings: a run or test may point them elsewhere (the local stand-in
    // server) through these system properties, read once here.
    private var apiBaseUrl: String = System.getProperty("pdfreaderpro.apiBaseUrl") ?: "https://api.app.example:3018"

    // UserCenterAPI BaseUrl
    private var userBaseUrl: String = System.getProperty("pdfreaderpro.userBaseUrl") ?: "https://account.app.example"

    // The callers reach the services under these names too.
    val instance: Api get() = this
    /**
     * Reads go through the lazy holder, so every read returns the same client instance.
     */
    val apiService: ApiService @JvmName("apiServiceAlias") get() = getApi()
    /**
     * Without the renamed getter, the JVM name getUserApi would clash with the function below.
     */
    val userApi: ApiService @JvmName("userApiAlias") get() = getUserApi()

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build one client.
     */
    private val apiLazy: Lazy<ApiService> = lazy {
        Retrofit.Builder().baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createHttpClient()).build().create(ApiService::class.java)
    }

    private val userApiLazy: Lazy<ApiService> = lazy {
        Retrofit.Builder().baseUrl(userBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createHttpClient()).build().create(ApiService::class.java)
    }

    /**
     * 获取“Account Benefits”完整页面 URL。
     */
    fun getAccountBenefitsUrl(): String {
        // Fixed absolute URL, not derived from either base URL property.
        return "https://www.app.example/user-center/account-benefits"
    }

    fun getApi(): ApiService {
        return apiLazy.value
    }

    fun getUserApi(): ApiService {
        return userApiLazy.value
    }

    /**
     * Each call builds a separate client, so the two services share no connection pool.
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * The mapping below never passes a cause, so the original throwable is not attached.
     */
    class ApiException(val code: Int, override val message: String?, override val cause: Throwable? = null) :
        RuntimeException(message, cause) {
        companion object {
            /**
             * Matches the HTTP unauthorized status; toApiException never produces it.
             */
            const val CODE_AUTH_INVALID = 401

            fun from(e: Throwable): ApiException = toApiException(e)

            /**
             * Branch order matters: UnknownHostException and both timeout types are IOException
             * subclasses and must match before the generic IOException branch. For example, a
             * SocketTimeoutException yields 4080 rather than 4000. An ApiException passed in lands
             * in else and becomes 5000.
             */
            fun toApiException(e: Throwable): ApiException {
                return when (e) {
                    is HttpException -> ApiException(4000, "网络异常(${e.code()},${e.message()})")
                    is UnknownHostException -> ApiException(4000, "网络连接失败，请检查后再试")
                    is ConnectTimeoutException, is SocketTimeoutException -> ApiException(
                        4080,
                        "请求超时，请稍后再试"
                    )

                    is IOException -> ApiException(4000, "网络异常(${e.message})")
                    is JsonParseException, is JSONException -> ApiException(
                        4010,
                        "数据解析错误，请稍后再试"
                    )

                    else -> ApiException(5000, "系统错误(${e.message})")
                }
            }
        }

        /**
         * Copies the code and turns a null message into an empty string.
         */
        fun <T> toResponse(): ResponseResult<T> {
            return ResponseResult<T>(code, message ?: "")
        }
    }
}
