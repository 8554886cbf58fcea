package unnamed

/** A search result row under the name the result list uses. */
typealias SearchTextItem = SearchTextInfo
