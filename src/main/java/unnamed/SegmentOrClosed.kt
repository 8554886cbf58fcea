package unnamed

/**
 * Holds either a segment or the [CLOSED] marker.
 */
@JvmInline
internal value class SegmentOrClosed<S : lp2<S>>(private val value: Any?) {
    val isClosed: Boolean
        get() = value === CLOSED

    /**
     * Throws IllegalStateException when it holds CLOSED, so check isClosed first.
     */
    @Suppress("UNCHECKED_CAST")
    fun requireSegment(): S =
        if (value === CLOSED) error("Does not contain segment") else value as S
}
