/*
 * Shows one column per product level, each describing its platforms, device limit and feature
 * flags. newInstance stores the level names in the arguments. onViewCreated starts a coroutine
 * that reads those names, asks the view model for each level's features and inflates one column
 * per result into featureList.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutVipFeaturesBinding
import com.veldarel.pdfreaderpro.databinding.LayoutVipFeaturesSubItemBinding
import com.veldarel.pdfreaderpro.screenui.home.view.bean.VipProductFeatures
import com.veldarel.pdfreaderpro.screenui.home.viewmodel.VipViewModel
import com.veldarel.pdfreaderpro.screenui.user.adapter.AccountAvailablePlatformAdapter
import unnamed.ThemeUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.launch

class VIPProductFeaturesFragment : BaseBindingFragment<LayoutVipFeaturesBinding>(LayoutVipFeaturesBinding::inflate) {

    /**
     * Scoped to this fragment and created on first access inside initFeatures.
     */
    private val vipViewModel: VipViewModel by lazy {
        ViewModelProvider(this)[VipViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFeatures()
    }

    private fun buildFeatureView(features: VipProductFeatures): View {
        // Inflated without a parent; initFeatures supplies the layout params when it adds the
        // root.
        val itemBinding = LayoutVipFeaturesSubItemBinding.inflate(layoutInflater, null, false)
        val platformAdapter = AccountAvailablePlatformAdapter()
        itemBinding.titleText.text = features.planName
        // A single platform fills one grid column; two or more are laid out two per row.
        itemBinding.featureRecycler.layoutManager = GridLayoutManager(context, if (features.platforms.size == 1) 1 else 2)
        platformAdapter.submitList(features.platforms)
        platformAdapter.setSelected(ThemeUtils.isDarkTheme(requireContext()))
        itemBinding.featureRecycler.adapter = platformAdapter
        val maxDevicesLimit = features.devicesMaxNum
        // Only counts above one take the plural resource, so 0 and 1 both use device_unit, while 3
        // gives "3" followed by the devices_unit text.
        val deviceUnitRes = if (maxDevicesLimit > 1) R.string.devices_unit else R.string.device_unit
        itemBinding.descriptionText.text = "$maxDevicesLimit ${getString(deviceUnitRes)}"
        itemBinding.checkIcon.isSelected = features.adFree
        itemBinding.middleIcon.isSelected = features.edit
        itemBinding.startIcon.isSelected = features.convertPDF
        itemBinding.badgeIcon.isSelected = features.signPDFs
        itemBinding.endIcon.isSelected = features.organizePages
        return itemBinding.root
    }

    private fun initFeatures() {
        lifecycleScope.launch {
            // Without arguments, as when the fragment is created directly instead of through
            // newInstance, three default levels are used.
            val productFeaturesLevels = arguments?.getStringArray("extra_product_features_levels") ?: arrayOf("FREE","STANDARD","PREMIUM")
            vipViewModel.loadProductFeatures(productFeaturesLevels).forEach {
                // A width of 0 with weight 1 splits featureList evenly, so three levels each take
                // a third; if the binding is gone when loading ends, the column is not added.
                binding?.featureList?.addView(buildFeatureView(it), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                })
            }
        }
    }

    companion object {
        fun newInstance(levels: Array<String>): VIPProductFeaturesFragment {
            val bundle = Bundle()
            bundle.putStringArray("extra_product_features_levels", levels)
            val fragment = VIPProductFeaturesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
