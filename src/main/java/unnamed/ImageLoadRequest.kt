package unnamed

/** Coil's image request under the name its callers use. */
typealias ImageLoadRequest = coil.request.ImageRequest
