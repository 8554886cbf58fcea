package unnamed

/** The event-bus helper under the name its callers use. */
typealias EventPoster = EventBusHelper
