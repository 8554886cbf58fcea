/*
 * Routes clicks from the convert-edit screen's buttons to actions on its fragment. An instance is
 * a plain (View) -> Unit function, so it can serve as the click handler for each button, and
 * invoke matches the clicked view against the binding's buttons. Confirm branches on the paid
 * flag: paid users run ConvertEditVipRoutine in the fragment's lifecycle scope, while others are
 * sent to the upgrade page or to login.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.FragmentConvertEditBinding
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.utils.extension.LoginOrUpgradeAction
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 按钮点击：返回、删除、确认
 */
internal class ConvertEditClickListener(
    private val binding: FragmentConvertEditBinding,
    private val fragment: ConvertEditFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The when compares views with equals, so a view that is none of the three buttons falls
        // through and nothing happens.
        when(view) {
            binding.backButton -> {
                fragment.closeEditPage()
            }
            binding.deleteButton -> {
                // If the fragment has no adapter yet, the ?. call skips the delete and no pages
                // are counted.
                fragment.adapter?.countSelectedPage(PageCheckCallback(fragment, binding))
            }
            binding.confirmButton -> {
                if (SpUtils.instance.isAllAccessPackPaid()) {
                    // Launching in lifecycleScope ties the routine to the fragment's lifecycle, so
                    // it is cancelled when that lifecycle is destroyed.
                    fragment.lifecycleScope.launch(Dispatchers.Main, block = ConvertEditVipRoutine(fragment))
                } else {
                    fragment.lifecycleScope.launch {
                        val context = fragment.requireContext()
                        // Both product ids are passed to the upgrade page through
                        // LoginOrUpgradeAction.
                        val productIds = arrayOf(
                            ProductIds.advancedAnnualPlan,
                            ProductIds.allAccessPackMonthly2024
                        )
                        // The sub-type is the string form of the fragment's getAnalyticsPages
                        // result, recorded under the convert source.
                        val upgradeAnalData = UpgradeAnalData(
                            UpgradeFromType.convert,
                            subType = fragment.getAnalyticsPages().toString(),
                        )
                        val fromType = UpgradeDifferentActivity.FromType.BuyNow
                        // Only logged-in users go to the upgrade page; others are sent to log in first
                        if (UserDaoRepository().getMemberInfo() != null) {
                            UpgradeDifferentActivity.start(
                                context,
                                LoginOrUpgradeAction(fromType, productIds, "", upgradeAnalData)
                            )
                        } else {
                            // Only the login screen is opened here, and this listener does not
                            // resume the upgrade step after login.
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        }
                    }
                }
            }
        }
    }

}
