/*
 * Turns a parameter map into a JSON request body with a UTF-8 JSON media type, and gives
 * DeviceIdHelper's device id as the login sign. RequestBodyFactory forwards to buildBody, so both
 * produce the same body.
 */
package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Builds the JSON bodies of the account requests and the device sign sent with a login (missing; written from its callers). */
object RequestSigner {
    @JvmStatic
    fun deviceSign(): String = DeviceIdHelper.deviceId()

    @JvmStatic
    fun buildBody(params: Map<String, Any?>): RequestBody =
        JSONObject(params).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
}

/** JSON body from a map (UserGooglePayRepository). */
object RequestBodyFactory {
    @JvmStatic
    fun create(params: Map<String, Any?>): RequestBody = RequestSigner.buildBody(params)
}
