/*
 * Shows either the signed-out or the signed-in account panel, and for signed-in users fills a
 * subscription card from MemberInfo. Construction registers for EventBus messages, creates a
 * ViewModelStore and gets AccountViewModel from the host FragmentActivity or from this view's own
 * store. Attaching to a window starts collecting the view model's login flag and member info in
 * the view-tree lifecycle scope. AccountStatusCollector switches between the two layouts, and
 * MemberInfoCollector hands non-null info to bindMemberInfo, which fills the header and then calls
 * updateSubscriptionCard and setSubscriptionBtn. Clicks go through the companion's handleClick,
 * and detaching clears the store and unregisters from EventBus.
 */
package com.veldarel.pdfreaderpro.screenui.user.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutLoginModelBinding
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.net.Api
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionStatus
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.VipAiProductPayDialogFragment
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.user.adapter.AccountAvailablePlatformAdapter
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.AccountViewModel
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.SpannableStringBuilderUtils
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import com.safedk.android.utils.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.MessageEvent

/**
 * Acts as its own ViewModelStoreOwner so it can hold an AccountViewModel when it is not hosted by
 * a FragmentActivity.
 */
class UserCenterView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0):FrameLayout(context, attributeSet, defStyle), ViewModelStoreOwner {

    /**
     * Lazily inflated layout that holds both the signed-out and the signed-in sub-bindings; every
     * access goes through value.
     */
    val binding = viewGroupBindingLazy(LayoutLoginModelBinding::inflate)

    /**
     * A single adapter instance is reused across bindings: bindMemberInfo resubmits the platform
     * list into it, and updateSubscriptionCard toggles its selected state.
     */
    private val platformAdapter = AccountAvailablePlatformAdapter()

    /**
     * Declared before the init block, so its null initializer runs before initView assigns the
     * real view model.
     */
    private var accountViewModel: AccountViewModel? = null
    init {
        initView(context)
    }

    /**
     * Has no initializer, so nothing overwrites the assignment made from init. It must be assigned
     * before ViewModelProvider(this) reads viewModelStore.
     */
    private lateinit var mViewModelStore: ViewModelStore

    override val viewModelStore: ViewModelStore get() = mViewModelStore

    private fun initView(context: Context) {

        binding.value.isLoggedInBinding.clSubscriptionCard.run {
            // On API 29 and above, the card root and its second row are excluded from forced dark
            // mode, so the system does not auto-darken them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                root.isForceDarkAllowed = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                row2.isForceDarkAllowed = false
                icon2.isForceDarkAllowed = false
                text2.isForceDarkAllowed = false
            }

        }

        // Registration happens once here, and unregistration happens in onDetachedFromWindow.
        EventBusHelper.register(this)
        // Must come before the ViewModelProvider(this) call below, which reads viewModelStore and
        // would throw on an uninitialized lateinit.
        mViewModelStore = ViewModelStore()
        // Inside a FragmentActivity the view model is activity-scoped and shared through that
        // activity's store; otherwise it lives in this view's store and is cleared on detach.
        accountViewModel = if (context is FragmentActivity) {
            ViewModelProvider(context as ViewModelStoreOwner)[AccountViewModel::class.java]
        } else {
            ViewModelProvider(this)[AccountViewModel::class.java]
        }
        setupClickListeners()

    }


    /**
     * Runs on each attach and does nothing when no lifecycle owner is found in the view tree. Each
     * flow gets its own coroutine because collect suspends until its flow completes, so a second
     * collect in the same coroutine would wait behind the first.
     */
    private fun initData() {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            accountViewModel?.membershipFlow?.apply {
                this.collect(AccountStatusCollector(this@UserCenterView))
            }
        }
        findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
            accountViewModel?.memberInfoFlow?.apply {
                collect(MemberInfoCollector(this@UserCenterView))
            }
        }
    }

    /**
     * isFree comes from bindMemberInfo as level == FREE. A branch leaves some views untouched, and
     * those keep the text from an earlier binding; for example, text9 is never set in the FREE
     * branch.
     */
    private fun updateSubscriptionCard(isFree: Boolean, subInfo: SubscriptionInfo) {

        binding.value.isLoggedInBinding.clSubscriptionCard.run {
            when(subInfo.subscriptionLevel) {
                // A FREE level gets the free background and label, with the count row shown
                // instead of the version row.
                SubscriptionInfo.SubscriptionLevel.FREE -> {
                    root.setBackgroundResource(R.drawable.icon_bg_sub_free_light)
                    text2.setText(R.string.free_plan)
                    icon2.setImageResource(R.drawable.ic_system_3_svg)
                    llSubFunCount.visibility = VISIBLE
                    llSubFunVersion.visibility = GONE

                    // text6 is only set here for old subscriptions; for new free ones it keeps its
                    // previous text.
                    if (subInfo.isOldSubs) {
                        text6.setText(R.string.plan_pack_type_annual)
                    }

                }
                else -> {
                    // The crown icon is used only for TRIALING or SUBSCRIBED; any other status of
                    // a paid level gets the system icon.
                    when(subInfo.subscriptionStatus) {
                        SubscriptionStatus.TRIALING, SubscriptionStatus.SUBSCRIBED-> icon2.setImageResource(R.drawable.icon_vip_crown_svg)
                        else ->  icon2.setImageResource(R.drawable.ic_system_3_svg)
                    }

                    llSubFunVersion.visibility = VISIBLE
                    llSubFunCount.visibility = GONE
                    // A paymentModel of "1" selects the Google licensing style with a monthly
                    // label; any other value falls through to the device licensing style with an
                    // annual label.
                    if (subInfo.paymentModel == "1") {
                        root.setBackgroundResource(R.drawable.icon_bg_sub_paid_google_light)
                        text2.setText(R.string.plan_pack_google_licensing)

                        when(subInfo.subscriptionLevel) {
                            SubscriptionInfo.SubscriptionLevel.STANDARD -> text9.setText(R.string.pro_plan)
                            SubscriptionInfo.SubscriptionLevel.PREMIUM -> text9.setText(R.string.gold_plan)
                            else -> {}
                        }

                        text6.setText(R.string.plan_pack_type_monthly)
                        // An expired subscription in this branch is shown as the free plan, with
                        // the count row back in place of the version row.
                        if (subInfo.subscriptionStatus == SubscriptionStatus.SUBSCRIPTION_EXPIRED) {
                            text2.setText(R.string.free_plan)
                            llSubFunCount.visibility = VISIBLE
                            llSubFunVersion.visibility = GONE
                        }
                    } else {
                        root.setBackgroundResource(R.drawable.icon_bg_sub_paid_status_blue)
                        text2.setText(R.string.plan_pack_device_licensing)
                        text6.setText(R.string.plan_pack_type_annual)
                        // Old subscriptions show the year plan label instead of the level label.
                        if (subInfo.isOldSubs) {
                            text9.setText(R.string.year_plan)
                        } else {
                            when(subInfo.subscriptionLevel) {
                                SubscriptionInfo.SubscriptionLevel.STANDARD -> text9.setText(R.string.pro_plan)
                                SubscriptionInfo.SubscriptionLevel.PREMIUM -> text9.setText(R.string.gold_plan)
                                else -> {}
                            }
                        }

                    }

                }
            }
            // From here on, colors depend only on isFree: free cards use the light sub-text
            // colors, and paid cards use the on-surface color.
            val textColor = ContextCompat.getColor(context, if (isFree) R.color.sub_text_1_light else R.color.controls_theme_on_surface)
            listOf(text3, text8, text4).forEach {
                it.setTextColor(textColor)
            }
            val textColor2 = ContextCompat.getColor(getContext(), if (isFree) R.color.color_667085 else R.color.controls_theme_on_surface)
            listOf(text7, text10, text5).forEach {
                it.setTextColor(textColor2)
            }


            // All three action rows get the same background, whichever of them setSubscriptionBtn
            // makes visible.
            val bgRes = if (isFree) {
                R.drawable.icon_bg_sub_row_free_light
            } else {
                R.drawable.icon_bg_sub_row_paid
            }

            llTryItNow.setBackgroundResource(bgRes)
            llBuyNow.setBackgroundResource(bgRes)
            llRenewal.setBackgroundResource(bgRes)

            // Free cards use the on-surface color for button text and icon tint; paid cards use
            // the brand primary color.
            val btnTextColor = ContextCompat.getColor(getContext(), if (isFree) {
                R.color.controls_theme_on_surface
            } else {
                R.color.icon_system_brand_primary_color
            })
            text11.setTextColor(btnTextColor)
            text1.setTextColor(btnTextColor)
            text6.setTextColor(btnTextColor)

            icon5.imageTintList = ColorStateList.valueOf(btnTextColor)
            icon1.imageTintList = ColorStateList.valueOf(btnTextColor)
            icon3.imageTintList = ColorStateList.valueOf(btnTextColor)

            // Marks the platform items as selected for paid levels.
            platformAdapter.setSelected(!isFree)

        }

    }

    /**
     * Attaches one listener to the seven clickable views; handleClick dispatches each click by
     * which view was clicked.
     */
    private fun setupClickListeners() {

        val viewBinding = binding.value
        context?.let {
            it.setClickListeners(View.OnClickListener { view ->
                handleClick(viewBinding, this@UserCenterView, view)
            },
                viewBinding.notLoggedInBinding.signInNow,
                viewBinding.isLoggedInBinding.llAccountCenter,
                viewBinding.isLoggedInBinding.llFreeGetAiProduct,
                viewBinding.isLoggedInBinding.clSubscriptionCard.llBuyNow,
                viewBinding.isLoggedInBinding.clSubscriptionCard.llTryItNow,
                viewBinding.isLoggedInBinding.clSubscriptionCard.llRenewal,
                viewBinding.isLoggedInBinding.ivUserIcon
            )
        }

    }

    /**
     * Email is set before the activeVIP check, so it appears even when the rest of the panel keeps
     * its earlier state.
     */
    internal fun bindMemberInfo(memberInfo: MemberInfo) {

        binding.value.isLoggedInBinding.thirdText.text = memberInfo.email
        val appSubscriptionInfo = memberInfo.activeVIP ?: return

        binding.value.isLoggedInBinding.run {
            // The placeholder shows while loading, and the same drawable replaces a failed load.
            Glide.with(context).load(memberInfo.avatarUrl).error(R.drawable.setting_loading_bg).placeholder(R.drawable.setting_loading_bg).into(ivUserIcon)

            val isFree = appSubscriptionInfo.subscriptionLevel == SubscriptionInfo.SubscriptionLevel.FREE
            val isGoogl = appSubscriptionInfo.paymentModel == "2"

            // The expiry text and its divider show only for a paid level whose paymentModel is not
            // "2". firstText is end-aligned beside them when they show, and centered when it
            // stands alone.
            val isShowExpirLayout = !isFree && !isGoogl
            tvExpiresTime.visibility = if (isShowExpirLayout) View.VISIBLE else View.GONE
            viewLine1.visibility = if (isShowExpirLayout) View.VISIBLE else View.GONE
            if (isShowExpirLayout) {
                firstText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            } else {
                firstText.gravity = Gravity.CENTER
            }
            // The tvExpiresTime text is chosen by status even when the row is hidden: days
            // remaining for TRIALING, an "expired on" end date for either expiry, and otherwise
            // the end date followed by the auto-renewal string.
            if (!isFree) {
                when(appSubscriptionInfo.subscriptionStatus) {
                    SubscriptionStatus.TRIALING -> {
                        tvExpiresTime.text = context?.getString(R.string.pro_plan_expires_days, appSubscriptionInfo.endDayBetween())
                    }
                    SubscriptionStatus.TRIAL_EXPIRED, SubscriptionStatus.SUBSCRIPTION_EXPIRED -> {
                        tvExpiresTime.text = context?.getString(R.string.expired_on, appSubscriptionInfo.parseEndDate())
                    }
                    else -> {
                        tvExpiresTime.text = "${appSubscriptionInfo.parseEndDate()} ${this@UserCenterView.context.getString(R.string.plan_pack_device_auto_renewal)}"
                    }
                }
            }

            // Only SUBSCRIPTION_EXPIRED uses the error color; TRIAL_EXPIRED keeps
            // R.color.color_0F973D.
            val isFailed = appSubscriptionInfo.subscriptionStatus == SubscriptionStatus.SUBSCRIPTION_EXPIRED

            tvExpiresTime.setTextColor(ContextCompat.getColor(context, if (isFailed) com.bririzo.tools.R.color.tools_error else R.color.color_0F973D))

            // A null platforms string leaves the list and its layout manager as they were.
            // Splitting "a,b,c" gives three items in two columns, while "a" or an empty string
            // gives one item in one column.
            appSubscriptionInfo.platforms?.split(",")?.let {
                clSubscriptionCard.list.run {
                    layoutManager = GridLayoutManager(this@UserCenterView.context, if (it.size == 1) 1 else 2)
                    platformAdapter.submitList(it)
                    adapter = platformAdapter
                }
            }
            clSubscriptionCard.text10.setText(getViewString(R.string.account_email_platform))

            // A null maxDeviceNum counts as one device, and values above one pick the plural
            // label; for example, 3 yields "3 " followed by the plural string.
            val device = (appSubscriptionInfo.maxDeviceNum ?: 1).toString()

            val appendStr = getViewString(if (device.toInt() > 1) R.string.account_status_include_devices else R.string.account_status_include_device)

            // The count is passed to setWordsBold with 22, and the label, after a separating
            // space, is passed with 12.
            val deviceStr = SpannableStringBuilder(device)
            SpannableStringBuilderUtils.setWordsBold(deviceStr, 22, device)

            deviceStr.append(" ")
            deviceStr.append(appendStr)
            SpannableStringBuilderUtils.setWordsBold(deviceStr, 12, appendStr)

            clSubscriptionCard.text4.text = deviceStr

            // Card styling and button visibility are applied after the header, both from the same
            // activeVIP.
            updateSubscriptionCard(isFree, appSubscriptionInfo)

            setSubscriptionBtn(memberInfo)

            // The AI offer row shows only when isHaveAIDiscount is exactly "1".
            val isShowButton = memberInfo.isHaveAIDiscount == "1"

            binding.value.isLoggedInBinding.llFreeGetAiProduct.visibility = if (isShowButton) View.VISIBLE else View.GONE

        }
    }

    /**
     * Chooses which of the buy, try and renewal rows are visible; it returns with no change when
     * activeVIP is null.
     */
    private fun setSubscriptionBtn(memberInfo: MemberInfo) {
        binding.value.isLoggedInBinding.clSubscriptionCard.run {
            val subInfo = memberInfo.activeVIP ?: return
            when(subInfo.subscriptionLevel) {
                SubscriptionInfo.SubscriptionLevel.FREE -> {
                    if (subInfo.isOldSubs) {
                        // 老免费用户
                        llBuyNow.visibility = GONE
                        llTryItNow.visibility = GONE
                        llRenewal.visibility = VISIBLE
                    } else {
                        // 新免费用户
                        llBuyNow.visibility = VISIBLE
                        // A null result from canTrailSub() counts as false and hides the trial
                        // row.
                        llTryItNow.visibility = if (memberInfo.canTrailSub() == true) VISIBLE else GONE
                        llRenewal.visibility = GONE
                    }
                }
                else -> {
                    // Paid levels offer only renewal, and only when the subscription expired or
                    // paymentModel is "2"; otherwise all three rows are hidden.
                    val isFailed = subInfo.subscriptionStatus == SubscriptionStatus.SUBSCRIPTION_EXPIRED
                    llBuyNow.visibility = GONE
                    llTryItNow.visibility = GONE
                    llRenewal.visibility = if (isFailed || subInfo.paymentModel == "2") VISIBLE else GONE
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Collection starts on attach rather than in init because the view-tree lifecycle owner is
        // looked up through parents, which only exist once the view is in a hierarchy.
        initData()
    }

    override fun onDetachedFromWindow() {

        // Clears only the ViewModels kept in this view's own store; an activity-scoped
        // AccountViewModel is unaffected.
        this.viewModelStore.clear()
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        // Runs on the main thread, and every other tag is ignored.
        if (messageEvent.tag == "refresh_account_status") {
            // The panel changes only if memberInfoFlow then emits non-null info, which
            // MemberInfoCollector passes on.
            accountViewModel?.refreshMemberInfo()
        }
    }

    companion object {


        /**
         * Lives in the companion, so it reaches the view through the context parameter, which is
         * the UserCenterView itself. The when branches compare against each bound view to find the
         * one that was clicked.
         */
        private fun handleClick(binding: LayoutLoginModelBinding, context: UserCenterView, clickView: View) {

            when(clickView) {
                binding.notLoggedInBinding.signInNow -> {

                    startActivitySafely(context.context, Intent(context.context, LoginActivity::class.java))

                }
                binding.isLoggedInBinding.llAccountCenter -> {

                    IntentHelper.openUrl(context.context, Api.instance.getAccountBenefitsUrl())

                }
                binding.isLoggedInBinding.ivUserIcon -> {


                }
                // The pay dialog opens only when the view's context is a FragmentActivity, because
                // showing it needs that activity's supportFragmentManager.
                binding.isLoggedInBinding.llFreeGetAiProduct -> {

                        (context.context as? FragmentActivity)?.apply {

                            val dialogFragment = VipAiProductPayDialogFragment.newInstance()

                            dialogFragment.show(supportFragmentManager, "aiProductDialog")

                        }

                }
                binding.isLoggedInBinding.clSubscriptionCard.llBuyNow -> {
                    UpgradeDifferentActivity.buyNow(context.context)
                }
                binding.isLoggedInBinding.clSubscriptionCard.llTryItNow -> {
                    UpgradeDifferentActivity.freeTrail(context.context)
                }
                // The private foreverVipUpgrade is reachable here because the companion belongs to
                // the same class.
                binding.isLoggedInBinding.clSubscriptionCard.llRenewal -> {
                    context.foreverVipUpgrade()
                }
            }

        }

        /**
         * Does nothing for a null intent; otherwise it starts the activity from the given context.
         */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * 开始升级流程
     * 根据用户当前订阅信息，跳转到对应的升级页面或续费页面
     */
    private fun foreverVipUpgrade() {
        // 获取当前用户的会员信息
        val downloadInfo = accountViewModel?.memberInfoFlow?.value ?: return
        // Returns without navigating when no member info has been collected yet or when it has no
        // active subscription.
        val subInfo = downloadInfo.activeVIP ?: return
        
        // 支付方式为 "2" 时走升级流程，否则走续费
        if (subInfo.paymentModel == "2") {

            // Old subscriptions go to the plain upgrade screen without product extras.
            if (subInfo.isOldSubs) {
                // 老订阅用户，启动升级页面
                UpgradeDifferentActivity.upgrade(context)
            } else {
                // A null platforms string counts as one platform; splitting never yields an empty
                // list, so the else branch means two or more platforms.
                val platforms = subInfo.platforms?.split(",")
                // 按可用平台数量选择产品 ID 和优惠 ID，没有平台信息时按一个平台处理
                val productIdInfo = if ((platforms?.size ?: 1) == 1) {
                    // For example, "a" selects the single-device pack and offer, while "a,b" or
                    // "a,b,c" selects the two-device pack and offer.
                    ProductIds.devicesAnnualPack to "upgrade-pack-add-devices"
                } else {
                    ProductIds.twoDevicesAnnualPack to "upgrade-pack-add-2-devices"
                }
                // The upgrade screen receives a single product id, its offer id and an Upgrade
                // source type, and hides the free plan option.
                UpgradeDifferentActivity.start(context) {    // 不显示免费计划选项
                    putBoolean("extra_show_free_plan", false)
                    // 设置要购买的产品 ID
                    putStringArray("extra_product_ids", arrayOf(productIdInfo.first))
                    putString("extra_product_offer_id", productIdInfo.second)
                    putString("extra_form_type", "Upgrade")
                    putSerializable("extra_upgrade_anal", UpgradeAnalData(UpgradeFromType.normal, ""))
                }
            }


        } else {
            // 启动续费页面
            UpgradeDifferentActivity.renewal(context)
        }
    }
}
