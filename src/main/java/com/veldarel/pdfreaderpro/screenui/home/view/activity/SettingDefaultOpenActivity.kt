/*
 * Shows the default-open settings screen from its view binding; its back button sends the tap
 * through onBackPressed, the same path as the system back action.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.os.Bundle
import com.veldarel.pdfreaderpro.databinding.ActivitySetDefaultOpenBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity

class SettingDefaultOpenActivity :
    BaseBindingActivity<ActivitySetDefaultOpenBinding>(ActivitySetDefaultOpenBinding::inflate){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding.btnBack.clickAlphaWithTrigger {
            onBackPressed()
        }
    }

}
