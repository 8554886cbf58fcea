/*
 * Shows an upgrade screen opened from a conversion flow and passes the conversion flag and type on
 * to UpgradeDifferentActivity. When that screen returns, this one closes with RESULT_OK, but only
 * if SpUtils reports VIP. On create it reads both extras, wires the upgrade and back buttons, and
 * connects GoogleBillingInApp. The billing callbacks set the price label to manage, retry or
 * computed price text. The back button closes with RESULT_CANCELED.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradeConvertBinding
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class
UpgradeConvertActivity:
    BaseBindingActivity<ActivityUpgradeConvertBinding>(ActivityUpgradeConvertBinding::inflate) {

    companion object

    //是否来自于转换的监听
    var fromConvert: Boolean = false
        // Other classes can read these values, but only this activity assigns them, in onCreate.
        private set
    var convertType: String = "none"
        private set

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromConvert = intent.getBooleanExtra("is_from_convert", false)
        convertType = intent.getStringExtra("convert_type") ?: "none"
        setupSystemBars(false)
        setClickListeners(listener = { view ->
            when (view.id) {
                //点击的时候进行处理
                R.id.idCvUpgradeBtn -> {
                    //收到回调
                    resultLauncher.launch(Intent().apply {
                        // Forwarded unchanged so the next screen sees the same origin and
                        // conversion type.
                        putExtra("is_from_convert", fromConvert)
                        putExtra("convert_type", convertType)
                        setClass(this@UpgradeConvertActivity, UpgradeDifferentActivity::class.java)
                    })
                }

                R.id.idUpgradeConvertBack -> {
                    // The cancel result tells the caller that no upgrade happened.
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }

        }, binding.idCvUpgradeBtn, binding.idUpgradeConvertBack)
        // 初始化 Google Billing
        GoogleBillingInApp.getInstance().connectBillingClient(
            beforeConnectCallback = {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Every label update runs on Dispatchers.Main inside lifecycleScope, so it
                    // touches views on the UI thread and is cancelled once the activity is
                    // destroyed.
                    binding.idTvUpgradePrice.text = getString(R.string.manageSub)
                }
            },
            beforeConnectFailCallback = {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.idTvUpgradePrice.text = getString(R.string.retrySub)
                }
            },
            func = {
                // 查询商品详情并显示价格
                GoogleBillingInApp.getInstance().queryProductDetails { productDetails ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (productDetails != null) {
                            // Only the first offer and its first pricing phase are read; if either
                            // is absent, the label keeps its earlier text.
                            val offerDetails = productDetails.subscriptionOfferDetails?.firstOrNull()
                            val pricingPhase = offerDetails?.pricingPhases?.pricingPhaseList?.firstOrNull()
                            if (pricingPhase != null) {
                                // Micros become currency units, e.g. 4990000 / 1_000_000F gives
                                // 4.99, shown after formattedPrice and before the per-week string.
                                val priceAmountReal = pricingPhase.priceAmountMicros / 1_000_000F

                                // 更新UI显示价格
                                binding.idTvUpgradePrice.text = pricingPhase.formattedPrice + " " + priceAmountReal + " " + getString(
                                    R.string.perWeek)
                            }
                        } else {
                            // Null product details means the price could not be loaded, so the
                            // retry text is shown.
                            binding.idTvUpgradePrice.text = getString(R.string.retrySub)
                        }
                    }

                }
            }
        )

    }

    //这是点击按钮后的item的设置
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 处理订阅成功的结果
            if (SpUtils.instance.isVip()) {
                //收到回调
                setResult(RESULT_OK)
                // The callback runs whatever result the child returns; only the VIP flag decides
                // whether to close, otherwise this screen stays open.
                finish()
            }
        }

}
