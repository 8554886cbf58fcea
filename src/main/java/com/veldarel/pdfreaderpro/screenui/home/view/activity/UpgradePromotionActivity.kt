/*
 * Shows an upgrade promotion screen whose title texts depend on the upgrade source passed in the
 * launching intent. The upgrade button opens UpgradeDifferentActivity through an activity-result
 * launcher, and when that returns the screen closes with RESULT_OK only if SpUtils reports VIP
 * status. The back button closes it with RESULT_CANCELED. Billing connection callbacks set the
 * action label to a free-trial or subscribe text, and a product query may then replace it with a
 * currency and yearly price.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradePromotionBinding
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpgradePromotionActivity :
    BaseBindingActivity<ActivityUpgradePromotionBinding>(ActivityUpgradePromotionBinding::inflate) {

    /**
     * Starts as a default instance and is replaced only when the intent carries
     * extra_upgrade_anal_data; the replacement is null if that extra is not an UpgradeAnalData.
     */
    var upgradeAnalData: UpgradeAnalData? = UpgradeAnalData()
        private set


    /**
     * Registered in a property initializer, so the launcher exists before the activity starts,
     * which registerForActivityResult requires.
     */
    private val upgradeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        finishIfUpgraded(result)
    }

    /**
     * The result code is ignored, so a user who comes back without VIP status stays on this
     * screen.
     */
    private fun finishIfUpgraded(result: ActivityResult) {
        if (SpUtils.instance.isVip()) {
            setResult(RESULT_OK)
            finish()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("extra_upgrade_anal_data")) {
            // API 33 and above use the typed getSerializableExtra overload, and older versions use
            // the deprecated untyped one with a safe cast.
            upgradeAnalData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "extra_upgrade_anal_data", UpgradeAnalData::class.java
                )
            } else {
                @Suppress("DEPRECATION") intent.getSerializableExtra(
                    "extra_upgrade_anal_data"
                ) as? UpgradeAnalData
            }

        }

        applySystemBarStyle(false)
        // Any other source type, or null data, keeps the layout's default texts.
        when (upgradeAnalData?.fromType) {
            UpgradeFromType.normal, UpgradeFromType.convert -> {
                binding.titleText.setText(R.string.ass_upgrade_promotion_subtitle)
                binding.subtitleText.setText(R.string.ass_upgrade_promotion_subtitle_des)
            }

            UpgradeFromType.contentEditor -> {
                binding.titleText.setText(R.string.ass_upgrade_promotion_editor_subtitle)
                binding.subtitleText.setText(R.string.ass_upgrade_promotion_editor_subtitle_des)
            }

            else -> {

            }
        }

        val clickListener: (View) -> Unit = { v: View ->
            when (v.id) {
                R.id.id_cv_upgrade_btn -> {
                    upgradeLauncher.launch(Intent().apply {
                        putExtra("extra_upgrade_anal", upgradeAnalData)
                        setClass(this@UpgradePromotionActivity, UpgradeDifferentActivity::class.java)
                    })
                }
                R.id.id_upgrade_convert_back -> {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }
        setClickListeners(View.OnClickListener(clickListener), binding.idCvUpgradeBtn, binding.idUpgradeConvertBack)


        // Each callback posts its view update to the main dispatcher through lifecycleScope, so
        // pending updates are cancelled once the activity is destroyed.
        GoogleBillingInApp.getInstance().connectBillingClient(beforeConnectCallback = {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.actionText.text = getString(R.string.ass_vip_page_btn_free_trial)
            }
        }, beforeConnectFailCallback = {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.actionText.text = getString(R.string.ass_vip_page_btn_subscribe)
            }
        }, func = {
            GoogleBillingInApp.getInstance().queryProductDetails { list ->
                lifecycleScope.launch(Dispatchers.Main) {
                    if (list != null) {
                        // Only the first offer and its first pricing phase are used. If either is
                        // missing, the label keeps the text set by a connection callback.
                        val price = list.subscriptionOfferDetails?.firstOrNull()
                            ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                        price?.let {
                            val currencyCode = price.priceCurrencyCode
                            val priceAmountMicros = price.priceAmountMicros
                            // Micros are millionths of the currency unit
                            val priceDouble = priceAmountMicros.toFloat() / 1000000
                            // For example, 29990000 micros in USD gives 29.99, which is shown as
                            // "USD 29.99" followed by the per-year string.
                            binding.actionText.text =
                                currencyCode + " " + priceDouble + " " + getString(R.string.ass_happy_currency_per_year)
                        }
                    } else {
                        // A null product list falls back to the subscribe label.
                        binding.actionText.text = getString(R.string.ass_vip_page_btn_subscribe)
                    }
                }

            }
        })

    }

    companion object
}
