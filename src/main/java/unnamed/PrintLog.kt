package unnamed

/** Debug-logs the string under the app's tag (its package was lost; caller: ConvertFileManager). */
fun String.printLog() = LogUtils.debug(this)
