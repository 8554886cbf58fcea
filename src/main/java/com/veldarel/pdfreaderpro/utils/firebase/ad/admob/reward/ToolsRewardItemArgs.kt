/*
 * Kotlin-style factory and read-only properties for ToolsRewardItem; the factory takes title,
 * image, pay style and state, with defaults -1 and None, and passes them on with state first.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward

// The adapter builds and reads items under Kotlin names (named arguments, stringTitleRes,
// imageRes) that the Java class cannot offer; these forward to it with its own defaults.
internal fun ToolsRewardItem(
    stringTitleRes: Int = -1, imageRes: Int = -1, payStyle: PayStyle = PayStyle.None, state: LockState = LockState.None
) = ToolsRewardItem(state, stringTitleRes, imageRes, payStyle)

internal val ToolsRewardItem.stringTitleRes: Int get() = itemStrId
internal val ToolsRewardItem.imageRes: Int get() = imageId
