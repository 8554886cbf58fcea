package unnamed

/** A saved signature or stamp image of the reader, kept (as JSON) by the file it lives in. */
data class ImageItem(var path: String)
