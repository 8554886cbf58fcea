package unnamed

/** Tracks a purchase screen's requests (the screen only keeps one). */
class RequestTracker
