/*
 * Returns the shared closedSegmentInstance, typed as lq2.
 */
package unnamed

internal fun closedSegment(): lq2 = closedSegmentInstance
