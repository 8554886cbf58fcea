/*
 * Reads the top of ActivityStack and returns its class's simple name.
 */
package unnamed

/** The screen an analytics event is logged from: the top activity's class name ("" before any). */
object ScreenNames {
    @JvmStatic
    fun currentScreen(): String = ActivityStack.getTopActivity()?.javaClass?.simpleName ?: ""
}
