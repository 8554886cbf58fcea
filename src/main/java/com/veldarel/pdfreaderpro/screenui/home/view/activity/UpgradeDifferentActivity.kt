/*
 * Shows a paid-plan comparison screen and starts the purchase flow. In onCreate, the intent extras
 * set the form type, product ids and offer id, and a remote upgrade-guide config may replace the
 * offer id. It then fills a benefits list, connects the billing client and starts collecting the
 * view model's product-details and offer-token flows. Each product-details emission is rendered by
 * handleProductDetails into price text, a sale badge and the buy-button label. Purchase results
 * arrive as EventBus messages and either finish the screen, show an AI discount dialog first, or
 * show a failed-payment popup.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityUpgradeDifferentBinding
import com.veldarel.pdfreaderpro.databinding.ItemDiffTablesBinding
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.net.model.CustomBannerRepository
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.bean.UpgradeGuideBean
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.VIPProductFeaturesFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.VipAiProductPayDialogFragment
import com.veldarel.pdfreaderpro.screenui.home.view.popupwindow.WrongPayFeedbackPopupWindow
import com.veldarel.pdfreaderpro.screenui.home.viewmodel.VipViewModel
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.AccountViewModel
import com.veldarel.pdfreaderpro.utils.SpannableStringBuilderUtils
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ButtonTags
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.RequestTracker

/**
 * State here (fromType, productIds, offerId) is filled once at the start of onCreate's coroutine,
 * before the billing connection and flow collection begin, so every later handleProductDetails
 * call sees the final offerId.
 */
class UpgradeDifferentActivity : BaseBindingActivity<ActivityUpgradeDifferentBinding>(
    ActivityUpgradeDifferentBinding::inflate
) {

    /**
     * Created only when a failed-payment event arrives; the isInitialized check in onMessageEvent
     * keeps a second event from opening another popup while one is still showing.
     */
    private lateinit var wrongPayPopup: WrongPayFeedbackPopupWindow

    /**
     * Constant names travel as strings in the "extra_form_type" extra and are parsed back with
     * valueOf, so an unknown name makes valueOf throw; the value only affects the button label in
     * updateButtonState.
     */
    enum class FromType {
        BuyNow,FreeTrail,Renewal,Upgrade
    }

    /**
     * Scoped to this activity and created lazily, first touched by setOfferId in onCreate.
     */
    internal val vipViewModel by lazy {
        ViewModelProvider(this)[VipViewModel::class.java]
    }

    private val userViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }

    /**
     * Paired by index with diffContents; the benefits loop iterates these indices and reads
     * diffContents[i], so both arrays must keep the same length and order (eleven entries each).
     */
    private val diffIcon by lazy {
        arrayOf(
            AppCompatResources.getDrawable(this, R.drawable.icon_no_doc_uploads),
            AppCompatResources.getDrawable(this, R.drawable.icon_unlock_all),
            AppCompatResources.getDrawable(this, R.drawable.icon_no_watermarks),
            AppCompatResources.getDrawable(this, R.drawable.icon_email_support),
            AppCompatResources.getDrawable(this, R.drawable.icon_print_pdf),
            AppCompatResources.getDrawable(this, R.drawable.icon_convert_from_pdf_to_other),
            AppCompatResources.getDrawable(this, R.drawable.icon_convert_scan_ocr),
            AppCompatResources.getDrawable(this, R.drawable.icon_edit_pdf),
            AppCompatResources.getDrawable(this, R.drawable.icon_17_languages_online_translator),
            AppCompatResources.getDrawable(this, R.drawable.icon_sign_auto_fill),
            AppCompatResources.getDrawable(this, R.drawable.icon_consult_ai_and_agents)
        )
    }

    /**
     * Row texts, one per icon in diffIcon at the same index.
     */
    private val diffContents by lazy {
        arrayOf(
            getString(R.string.upgrade14ItemContent1),
            getString(R.string.free24ItemContent2),
            getString(R.string.free24ItemContent3),
            getString(R.string.free25ItemContent4),
            getString(R.string.free25ItemContent5),
            getString(R.string.free25ItemContent6),
            getString(R.string.free25ItemContent7),
            getString(R.string.free25ItemContent8),
            getString(R.string.free25ItemContent9),
            getString(R.string.free25ItemContent10),
            getString(R.string.free25ItemContent11)
        )
    }

    /**
     * Starts as a normal entry with an empty subType; onCreate replaces it only when
     * "extra_upgrade_anal" is present, and then it becomes null if the extra does not deserialize
     * to UpgradeAnalData, which makes both analytics branches log nothing.
     */
    var upgradeAnalData:UpgradeAnalData? =
        UpgradeAnalData(UpgradeFromType.normal,"")

    /**
     * 交互产品类型所有id
     */
    internal val productIds = mutableListOf<String>()

    /**
     * Stays BuyNow when the intent carries no form type.
     */
    private var fromType = FromType.BuyNow

    internal var requestTracker = RequestTracker()

    /**
     * The offer token of the chosen plan, kept up to date by CouponCodeCollector.
     */
    internal var selectedOfferToken: String? = null

    /**
     * handleProductDetails picks the subscription offer whose offerId equals this value; when none
     * matches, it falls back to the base plan, whose offerId is null.
     */
    private var offerId = ""

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with unregister in onDestroy; registration comes before super.onCreate.
        EventBusHelper.register(this)
        super.onCreate(savedInstanceState)
        setThemeEnabled(false)
        // Setup runs as one lifecycle-bound coroutine, so its steps keep their order and it is
        // cancelled with the activity; billing and flow collection start only at the end, after
        // offerId and productIds are final.
        lifecycleScope.launch {
            val stringExtra = intent.getStringExtra("extra_form_type")
            // A missing extra falls back to BuyNow.
            fromType = FromType.valueOf(stringExtra ?: FromType.BuyNow.name)
            // Without the extra, the screen offers the monthly all-access plan and the advanced
            // annual plan.
            val stringArray = intent.getStringArrayExtra("extra_product_ids") ?: arrayOf(
                ProductIds.allAccessPackMonthly2024, ProductIds.advancedAnnualPlan
            )
            productIds.addAll(stringArray)

            offerId = intent.getStringExtra("extra_product_offer_id") ?: ""
            var upgradeGuideConfig: UpgradeGuideBean? = null
            // The remote upgrade-guide config is fetched only when the advanced annual plan is on
            // offer.
            if (productIds.contains(ProductIds.advancedAnnualPlan)) {
                upgradeGuideConfig = CustomBannerRepository.getUpgradeGuideConfig(false)
            }
            // The offer id is replaced only if the config is remote, its product is in the list
            // and it carries an offer id; e.g. extra offer "a" with remote offer "b" for a listed
            // product gives "b".
            if (upgradeGuideConfig?.isRemote == true && productIds.contains(upgradeGuideConfig.productId)) {
                val upgradeOfferId = upgradeGuideConfig.offerId
                if (upgradeOfferId != null) {
                    "当前开启了黑五活动，替换offerId:$upgradeOfferId"
                    offerId = upgradeOfferId
                }
            }

            // isBlackFridaySale reads the offer id back from the view model, so this must precede
            // the check further down.
            vipViewModel.setOfferId(offerId)
            // With a single product there is nothing to choose, so the spinner's background is
            // removed.
            if (productIds.size == 1) {
                binding.planSpinner.background = null
            }
            showPlanFragment()
            //初始化，解码相关的埋点数据
            if (intent.hasExtra("extra_upgrade_anal")) {
                // API 33 added the typed getSerializableExtra overload; older versions use the
                // untyped call and a safe cast.
                upgradeAnalData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        "extra_upgrade_anal", UpgradeAnalData::class.java
                    )
                } else {
                    intent.getSerializableExtra("extra_upgrade_anal") as? UpgradeAnalData
                }
            }
            //转化的类型
            if (upgradeAnalData?.fromType == UpgradeFromType.convert) {
                when (upgradeAnalData?.subType) {
                    "docx" -> {
                        FirebaseEventUtils.lazyInstance.logEventFromArray(ButtonTags.convertWordComparisonTable)
                    }

                    "xlsx" -> {
                        FirebaseEventUtils.lazyInstance.logEventFromArray(ButtonTags.convertExcelComparisonTable)
                    }

                    "pptx" -> {
                        FirebaseEventUtils.lazyInstance.logEventFromArray(ButtonTags.convertPptComparisonTable)
                    }

                    "txt" -> {
                        FirebaseEventUtils.lazyInstance.logEventFromArray(ButtonTags.convertTxtComparisonTable)
                    }
                }
            } else if (upgradeAnalData?.fromType == UpgradeFromType.contentEditor) {
                FirebaseEventUtils.lazyInstance.logEventFromArray(ButtonTags.editPdfComparisonTable)
            }

            if (isBlackFridaySale()) {
                FirebaseEventUtils.lazyInstance.logEventFromArray(ButtonTags.INSTANCE.comparisonTableNewExposure)
            }
            val regionalLayout = binding.benefitsLayout
            // Clearing first keeps rows from doubling if the layout already holds children.
            if (regionalLayout.childCount > 0) {
                regionalLayout.removeAllViews()
            }
            for (i in diffIcon.indices) {
                // Inflated with attachToRoot false so addView below performs the single attach.
                val regionalBinding = ItemDiffTablesBinding.inflate(
                    LayoutInflater.from(this@UpgradeDifferentActivity), regionalLayout, false
                )
                regionalBinding.iconImage.setImageDrawable(diffIcon[i])
                regionalBinding.textView.text = diffContents[i]
                regionalLayout.addView(regionalBinding.root)
            }
            // Placeholder label; updateButtonState replaces it after each product-details
            // emission.
            binding.idUpgradeUpgradeButton.text = getString(R.string.buyNow)
            setViewsClickAlphaWithTrigger(
                this@UpgradeDifferentActivity,
                ViewClickHandler(binding, this@UpgradeDifferentActivity),
                binding.idUpgradeDiffBack,
                binding.idUpgradePrivacy,
                binding.idUpgradeService,
                binding.idUpgradeDiffRestore,
                binding.idUpgradeUpgradeButton,
            )
            // Each callback receives this activity, and product details are expected to reach
            // vipViewModel.productDetails after the connection.
            GoogleBillingInApp.getInstance().connectBillingClient(
                BillingConnectedCallback(this@UpgradeDifferentActivity),
                BillingErrorCallback(this@UpgradeDifferentActivity),
                BillingDisconnectCallback(this@UpgradeDifferentActivity)
            )
            // Collection starts after the billing connection is requested.
            initListener()
        }
    }

    /**
     * collect suspends until its flow completes, so each flow needs its own launch; in a single
     * coroutine, the second collect would wait for the first flow to end.
     */
    private fun initListener() {
        lifecycleScope.launch {
            vipViewModel.productDetails.collect(ProductInfoCollector())
        }
        lifecycleScope.launch {
            vipViewModel.selectedOfferToken.collect(CouponCodeCollector())
        }
    }

    /**
     * Null emissions are skipped, so the screen keeps its last rendered prices.
     */
    private inner class ProductInfoCollector : FlowCollector<ProductDetails?> {
        override suspend fun emit(value: ProductDetails?) {
            if (value != null) handleProductDetails(value)
        }
    }

    /**
     * Null emissions are stored too, clearing any earlier token.
     */
    private inner class CouponCodeCollector : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            selectedOfferToken = value
        }
    }

    /**
     * Also undoes setDisabledButtonText's dimming. The form-specific label appears only for a
     * free-trial offer or a renewal. Example: FreeTrail with no zero-price first phase shows
     * buyNow, while Renewal always shows renewNow.
     */
    private fun updateButtonState(productFreeTrail: Boolean) {
        binding.idUpgradeUpgradeButton.apply {
            alpha = 1.0f
            setClickable(true)
            val res = when (fromType) {
                FromType.FreeTrail -> {
                    R.string.start_free_trail
                }

                FromType.Renewal -> {
                    R.string.renewNow
                }

                FromType.Upgrade -> {
                    R.string.buyNow
                }

                FromType.BuyNow ->{
                    R.string.buyNow
                }
            }
            if (productFreeTrail || fromType == FromType.Renewal) {
                setText(getString(res))
            } else {
                setText(getString(R.string.buyNow))
            }
        }
    }

    /**
     * 是否是黑五活动
     */
    internal fun isBlackFridaySale(): Boolean {
        // True only when the advanced annual plan is listed and the view model's offer id is
        // "black-friday-sale"; any exception while reading yields false.
        return try {
            val strValue = vipViewModel.offerId.value
            productIds.contains(ProductIds.advancedAnnualPlan) && strValue == "black-friday-sale"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Dims the button to 0.4 alpha but leaves it clickable; the next updateButtonState call
     * restores full alpha and the label.
     */
    internal fun setDisabledButtonText(@StringRes textId: Int) {
        binding.idUpgradeUpgradeButton.apply {
            alpha = 0.4f
            setClickable(true)
            setText(getString(textId))
        }
    }

    /**
     * 显示计划Fragment
     */
    private fun showPlanFragment() {
        // The free-plan flag defaults to false; replace keeps just one plan fragment in the
        // container.
        val isShowFreePlan = intent.getBooleanExtra("extra_show_free_plan", false)
        val vipPlans = vipViewModel.toLevelNames(isShowFreePlan, productIds)
        val fragment = VIPProductFeaturesFragment.newInstance(vipPlans)
        supportFragmentManager.beginTransaction().replace(R.id.plan_container, fragment).commit()
    }

    /**
     * With a matching offer, a zero-price first phase marks a free trial. With two or more phases,
     * the promotion phase is index 1 after a trial, else index 0. Example: phases [free, 4.99,
     * 9.99] give promotion 4.99 and regular 9.99. Without a match, the base plan's first phase is
     * shown. The button label is refreshed on every path.
     */
    internal fun handleProductDetails(productDetails: ProductDetails) {
        val typeItem =
            productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId == offerId }
        var productFreeTrail = false
        if (typeItem != null) {
            val firstPhase = typeItem.pricingPhases.pricingPhaseList.first()
            val lastPhase = typeItem.pricingPhases.pricingPhaseList.last()
            if (firstPhase.priceAmountMicros == 0L) {
                productFreeTrail = true
                val periodText = vipViewModel.formatBillingPeriod(firstPhase.billingPeriod)
                binding.tvPlanDesc.text = getString(R.string.restore_tex, lastPhase.formattedPrice)
                binding.termsText.text = getString(R.string.free_trail_dec, periodText)
                binding.ivSale.visibility = View.GONE
            }
            // A single non-free phase writes no price text here, and the views keep their earlier
            // text.
            if (typeItem.pricingPhases.pricingPhaseList.size >= 2) {
                val promotionPhase =
                    typeItem.pricingPhases?.pricingPhaseList?.get(if (productFreeTrail) 1 else 0)
                if (promotionPhase != null) {
                    binding.tvPlanDesc.text = getString(R.string.restore_tex, lastPhase.formattedPrice)
                    // 第一步：拼接基础文本
                    val baseText = "${promotionPhase.formattedPrice} ${lastPhase.formattedPrice}"
                    val spannableStringBuilder = SpannableStringBuilder(baseText)
                    // 第二步：提取并为特定子字符串设置样式
                    val promotionPrice = promotionPhase.formattedPrice // 你要设置样式的子字符串
                    val promotionPriceForegroundColorSpan =
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff116a99))
                    SpannableStringBuilderUtils.setSpanBetweenTokens(
                        spannableStringBuilder, promotionPriceForegroundColorSpan, promotionPrice
                    )

                    // 第二步：提取并为特定子字符串设置样式
                    val normalPrice = lastPhase.formattedPrice // 你要设置样式的子字符串
                    val normalPriceForegroundColorSpan =
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTextBlack))
                    SpannableStringBuilderUtils.setSpanBetweenTokens(
                        spannableStringBuilder, normalPriceForegroundColorSpan, normalPrice
                    )
                    val targetPrice = lastPhase.formattedPrice // 你要设置样式的子字符串
                    SpannableStringBuilderUtils.addStrikethrough(
                        spannableStringBuilder, targetPrice
                    )

                    // The struck-through comparison replaces the terms text only when the two
                    // prices differ.
                    if (promotionPhase.priceAmountMicros != lastPhase.priceAmountMicros) {
                        binding.termsText.text = spannableStringBuilder
                    }

                    // Micros are converted to currency units as floats, so only their ratio
                    // matters below.
                    val promotionToNormalMicro = promotionPhase.priceAmountMicros / 1_000_000f
                    val normalToMicro = lastPhase.priceAmountMicros / 1_000_000f

                    // The ratio is rounded up to two decimals through its string form. Example:
                    // 5.99 / 9.99 ≈ 0.5996 becomes 0.60, within 0.58..0.65, and 7.00 / 9.99 ≈
                    // 0.7007 becomes 0.71, within 0.68..0.75. Ratios such as 0.66 fall between the
                    // two ranges and hide the badge.
                    val promotionToNormalMicroRatio =
                        BigDecimal((promotionToNormalMicro / normalToMicro).toString()).setScale(
                            2,
                            RoundingMode.UP
                        ).toFloat()
                    val halfDouble = promotionToNormalMicroRatio.toDouble()
                    if (halfDouble in 0.58..0.65) {
                        binding.ivSale.setImageResource(R.drawable.ic_hot_icon_bg_1)
                        binding.ivSale.visibility = View.VISIBLE
                    } else if (halfDouble in 0.68..0.75) {
                        binding.ivSale.setImageResource(R.drawable.hot_icon_bg)
                        binding.ivSale.visibility = View.VISIBLE
                    } else {
                        binding.ivSale.visibility = View.GONE
                    }
                }
            }
        } else {
            // No offer matched offerId, so the base plan, whose offerId is null, is used.
            val unAdjustEbookPack =
                productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId == null }
            if (unAdjustEbookPack != null) {
                val promotionPhase = unAdjustEbookPack.pricingPhases.pricingPhaseList.first()
                if (promotionPhase != null) {
                    // For allAccessPack1 the plan description is hidden, not filled; both cases
                    // show the plain first-phase price.
                    if (productDetails.productId != ProductIds.allAccessPack1) {
                        binding.tvPlanDesc.text = getString(R.string.restore_tex, promotionPhase.formattedPrice)
                        binding.termsText.text = promotionPhase.formattedPrice
                    } else {
                        binding.tvPlanDesc.visibility = View.INVISIBLE
                        binding.termsText.text = promotionPhase.formattedPrice
                    }
                    binding.ivSale.visibility = View.GONE
                }
            }
        }
        updateButtonState(productFreeTrail)
    }

    /**
     * Undoes the EventBus registration from onCreate and releases the billing singleton.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        GoogleBillingInApp.getInstance().onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        if (messageEvent.tag == "GoogleAllAccessPackPay") {
            val booleanValue = messageEvent.data as Boolean
            if (booleanValue) {
                // After a success, member info is fetched. A member above FREE with
                // isHaveAIDiscount "1" sees the AI discount dialog, which finishes the activity on
                // dismiss; everyone else leaves at once.
                lifecycleScope.launch {
                    val memberInfo = userViewModel.getMemberInfo()
                    val activeVIP = memberInfo?.activeVIP
                    if (activeVIP != null && activeVIP.subscriptionLevel != SubscriptionInfo.SubscriptionLevel.FREE && memberInfo?.isHaveAIDiscount == "1") {
                        val vipAiProductPayDialogFragment = VipAiProductPayDialogFragment.newInstance()
                        vipAiProductPayDialogFragment.setDismissListener {
                            finish()
                        }
                        vipAiProductPayDialogFragment.show(
                            supportFragmentManager, "vipAiProductDialog"
                        )
                    } else {
                        finish()
                    }
                }
            } else {
                val window = this.window
                if (window != null) {
                    // A popup still on screen is kept; a dismissed one is replaced by a new
                    // instance.
                    if (::wrongPayPopup.isInitialized && wrongPayPopup.isShowing) return
                    wrongPayPopup = WrongPayFeedbackPopupWindow(this, window.decorView)
                    wrongPayPopup.show()
                }
            }
        }
    }

    companion object {

        /**
         * The block fills a fresh Bundle whose entries become the intent extras read in onCreate.
         */
        fun start(context: Context, block: Bundle.() -> Unit) {
            Intent(context, UpgradeDifferentActivity::class.java).apply {
                val bundle = Bundle().apply(block)
                putExtras(bundle)
                context.startActivity(this)
            }
        }

        /**
         * Each helper sets only the form type, so product ids and offer id fall back to onCreate's
         * defaults.
         */
        fun upgrade(context: Context) {
            start(context) {
                putString("extra_form_type", FromType.Upgrade.name)
            }
        }

        fun buyNow(context: Context) {
            start(context) {
                putString("extra_form_type", FromType.BuyNow.name)
            }
        }

        fun freeTrail(context: Context) {
            start(context) {
                putString("extra_form_type", FromType.FreeTrail.name)
            }
        }

        fun renewal(context: Context) {
            start(context) {
                putString("extra_form_type", FromType.Renewal.name)
            }
        }
    }
}
