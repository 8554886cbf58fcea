/*
 * Holds one UpgradeGuidePicListItem per locale, each nullable and without a default.
 */
package com.veldarel.pdfreaderpro.net.data

import java.io.Serializable

data class UpgradeGuidePicList(
    var en: UpgradeGuidePicListItem?,
    var zh_rCN: UpgradeGuidePicListItem?,
    var zh_rTW: UpgradeGuidePicListItem?
) : Serializable
