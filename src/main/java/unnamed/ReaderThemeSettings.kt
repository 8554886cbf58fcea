package unnamed

/** The app's theme colour choice as the reader's widgets read it (index into the colour list, -1 for none). */
object ReaderThemeSettings {
    @JvmStatic
    val themeIndex: Int get() = AppConfig.themeIndex
}
