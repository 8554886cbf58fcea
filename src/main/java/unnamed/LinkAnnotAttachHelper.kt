package unnamed

/** The link annotation attach helper under the name the reader registers. */
typealias LinkAnnotAttachHelper = LinkAnnotHelper
