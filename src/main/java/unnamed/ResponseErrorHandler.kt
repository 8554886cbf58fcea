/*
 * Both handlers forward the code to ErrorHandler.show, so a forced log-out and any other failure
 * are shown the same way.
 */
package unnamed

/** Shows a failed account request to the user by its code (missing; written from AccountViewModel). */
object ResponseErrorHandler {
    @JvmStatic
    fun showError(code: Int) = ErrorHandler.show(code)
}

/** A log-out the server could not be told of (code 9998, no network): the user is told, the login kept (missing; written from UserViewModel). */
object ForceLogoutHandler {
    @JvmStatic
    fun handle(code: Int) = ErrorHandler.show(code)
}
