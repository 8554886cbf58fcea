@file:JvmName("AdDetailFilterExt")

package unnamed

import com.veldarel.pdfreaderpro.net.data.AdDetail

/** The extension form its Kotlin callers use (list.filterActiveAds { }) over AdDetailFilterKt. */
fun List<AdDetail>.filterActiveAds(action: ((List<AdDetail>) -> Unit)? = null): Boolean =
    AdDetailFilterKt.filterActiveAds(this, action)
