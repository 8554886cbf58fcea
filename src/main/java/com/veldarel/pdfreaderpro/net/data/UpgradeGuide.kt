/*
 * Mutable upgrade-guide model whose fields are all nullable with defaults, so it can be built
 * without arguments.
 */
package com.veldarel.pdfreaderpro.net.data

import java.io.Serializable

data class UpgradeGuide(
    var version: String? = null,
    var versionCode: String? = null,
    var enable: Boolean? = false,
    var startTime: String? = null,
    var endTime: String? = null,
    var picList: UpgradeGuidePicList? = null
) : Serializable
