/*
 * Writes the extras for the renewal form into a Bundle: the form type, a free-plan flag set to
 * true, and the advanced annual plan and monthly all-access product ids.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.os.Bundle
import com.veldarel.pdfreaderpro.google.ProductIds

internal val renewalExtras = { extras: Bundle ->
    extras.putString(
        "extra_form_type",
        "Renewal"
    )
    extras.putBoolean("extra_show_free_plan", true)
    extras.putStringArray(
        "extra_product_ids",
        arrayOf(
            ProductIds.ADVANCED_ANNUAL_PLAN,
            ProductIds.ALL_ACCESS_PACK_MONTHLY_2024,
        )
    )
}
