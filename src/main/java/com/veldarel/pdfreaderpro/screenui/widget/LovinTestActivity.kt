/*
 * Activity whose content comes from ActivityLovinTestBinding through BaseBindingActivity, with no
 * behavior of its own.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import com.veldarel.pdfreaderpro.databinding.ActivityLovinTestBinding
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity

class LovinTestActivity : BaseBindingActivity<ActivityLovinTestBinding>(ActivityLovinTestBinding::inflate){

}
