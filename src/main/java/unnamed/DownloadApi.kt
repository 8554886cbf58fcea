/*
 * @Streaming leaves the body unbuffered for the caller to read and close; @Url uses the full URL
 * given.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Retrofit interface for plain file downloads (missing; written from DownloadManager). */
interface DownloadApi {
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}
