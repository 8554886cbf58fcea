package unnamed

/**
 * The screen helper under the name the watermark screens import.
 */
typealias ScreenUtils = com.veldarel.pdfreaderpro.utils.ScreenUtils
