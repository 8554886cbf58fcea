package unnamed

/** The clipboard helper under the name its callers use. */
typealias ClipboardUtil = ClipboardUtils
