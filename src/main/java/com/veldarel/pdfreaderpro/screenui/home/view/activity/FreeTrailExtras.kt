/*
 * Writes the extras for the free-trial form into a Bundle: the form type, a free-plan flag set to
 * true, only the advanced annual plan id, and a trial offer id.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.os.Bundle
import com.veldarel.pdfreaderpro.google.ProductIds

internal val freeTrailExtras = { extras: Bundle ->
    extras.putString(
        "extra_form_type",
        "FreeTrail"
    )
    extras.putBoolean("extra_show_free_plan", true)
    extras.putStringArray(
        "extra_product_ids", arrayOf(ProductIds.ADVANCED_ANNUAL_PLAN)
    )
    extras.putString("extra_product_offer_id", "7-day-free-trial")
}
