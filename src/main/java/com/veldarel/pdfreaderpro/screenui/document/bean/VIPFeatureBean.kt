package com.veldarel.pdfreaderpro.screenui.document.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * VIP特权
 */
data class VIPFeatureBean(
    @StringRes var titleResId: Int,
    @DrawableRes var icon: Int
) : Serializable
