/*
 * Forwards to NetworkUtils: isNetworkAvailable and isConnected give the same answer from
 * isNetworkConnected, and isWifiConnected uses isWifiNetwork.
 */
package unnamed

import android.content.Context
import com.veldarel.pdfreaderpro.utils.NetworkUtils

/** The network checks callers reach under this name; the work is NetworkUtils'. */
object NetworkHelper {
    @JvmStatic fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isNetworkConnected(context)
    @JvmStatic fun isConnected(context: Context): Boolean = NetworkUtils.isNetworkConnected(context)
    @JvmStatic fun isWifiConnected(context: Context): Boolean = NetworkUtils.isWifiNetwork(context)
}
