package unnamed

/** The signature picture handler under the name the signature widget uses. */
typealias ActivityResultHandler = SignPictureHandler
