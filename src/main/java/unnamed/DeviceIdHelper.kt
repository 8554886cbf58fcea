/*
 * A name-based UUID of the manufacturer, model and build fingerprint, computed once: the same
 * build values always give the same id.
 */
package unnamed

import android.os.Build
import java.util.UUID

/** This device's id as the account server knows it (missing; written from its callers): one id per install and process. */
object DeviceIdHelper {
    private val id: String by lazy {
        UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).toByteArray()).toString()
    }

    @JvmStatic
    fun deviceId(): String = id
}
