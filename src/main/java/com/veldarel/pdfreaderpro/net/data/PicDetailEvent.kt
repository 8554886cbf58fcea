/*
 * Holds four mutable, nullable strings describing the event attached to an ad.
 */
package com.veldarel.pdfreaderpro.net.data

import java.io.Serializable

data class PicDetailEvent(
    var action: String?,
    var category: String?,
    var label: String?,
    var eventName: String?
) : Serializable
