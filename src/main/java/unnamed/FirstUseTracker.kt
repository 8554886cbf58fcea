package unnamed

/** The first-use record under the name its callers use. */
typealias FirstUseTracker = FirstUseRecorder
