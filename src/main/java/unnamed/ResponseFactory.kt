/*
 * Wraps a code, message and data in UserBaseResponseResult; a null message becomes "", and
 * createErrorResponse always sends "". Neither function has @JvmOverloads, so Java callers must
 * pass every argument.
 */
package unnamed

import com.veldarel.pdfreaderpro.net.data.user.UserBaseResponseResult

/** Client-side code of a failed request that was no IO failure (9998 is the IO one). */
const val CLIENT_ERROR_CODE = 9999

/** The app's response shape for a request that failed on this side (missing; written from its callers). */
object ResponseFactory {
    @JvmStatic
    fun <T> build(code: Int = CLIENT_ERROR_CODE, msg: String? = "", data: T): UserBaseResponseResult<T> =
        UserBaseResponseResult(code, msg ?: "", data)
}

fun <T> createErrorResponse(code: Int = CLIENT_ERROR_CODE, data: T): UserBaseResponseResult<T> =
    ResponseFactory.build(code = code, data = data)
