/*
 * Writes the extras for the upgrade form into a Bundle: the form type and one product id, without
 * setting the free-plan flag.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.os.Bundle
import com.veldarel.pdfreaderpro.google.ProductIds

internal val upgradeExtras = { extras: Bundle ->
    extras.putString(
        "extra_form_type",
        "Upgrade"
    )
    extras.putStringArray(
        "extra_product_ids",
        arrayOf(ProductIds.advancedAnnualPlan)
    )
}
