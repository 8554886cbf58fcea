/*
 * Supplies the upgrade screen's view binding as a function object by inflating
 * ActivityUpgradeDifferentBinding from the given LayoutInflater with no parent view.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.view.LayoutInflater
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradeDifferentBinding

object UpgradeDifferentActivityBindingInflater :
    (LayoutInflater) -> ActivityUpgradeDifferentBinding {

    override fun invoke(inflater: LayoutInflater): ActivityUpgradeDifferentBinding {
        return ActivityUpgradeDifferentBinding.inflate(inflater)
    }
}
