/*
 * Rebuilds a URL from its scheme, host and any explicit port, dropping the path and query. URI
 * reports port -1 when none is given, so no port part is added.
 */
package unnamed

import java.net.URI

/** Scheme, host and port of a URL, as a Retrofit base URL (missing; written from its caller DownloadManager). */
object UrlUtils {
    @JvmStatic
    fun getBaseUrl(url: String): String {
        val uri = URI(url)
        val port = if (uri.port == -1) "" else ":" + uri.port
        return uri.scheme + "://" + uri.host + port + "/"
    }
}
