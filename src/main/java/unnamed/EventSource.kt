/*
 * Gives the ad log's source value: the top activity's class name, through ScreenNames.
 */
package unnamed

/** Where an ad event comes from, as logged: the current screen (see ScreenNames). */
object EventSource {
    @JvmStatic
    fun getLogValue(): String = ScreenNames.currentScreen()
}
