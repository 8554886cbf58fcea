/*
 * Serializable pair of an upgrade source type and a free-text sub-type.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import java.io.Serializable

data class UpgradeAnalData(
    var fromType: UpgradeFromType = UpgradeFromType.normal,
    var subType: String = "",
) : Serializable
