/*
 * Shows an upgrade prompt styled from a bean passed in the launching intent, then sends the user
 * on to login or to an upgrade screen. onCreate registers for event bus messages, applies the
 * bean's colors and images, and then starts the click handlers and two flow collectors. A
 * "refresh_account_status" message refreshes member info. The next value on memberInfoFlow then
 * decides whether this screen just closes or hands off to the upgrade screen. The loginPending
 * flag, set by the login button, separates those two outcomes. Registering in onCreate is paired
 * with unregistering in onDestroy.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.veldarel.pdfreaderpro.databinding.LayoutUpgradeGuideActivityBinding
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.bean.UpgradeGuideBean
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.UserViewModel
import com.veldarel.pdfreaderpro.utils.extension.VipExtensionKtLoginOrUpgrade2 as LoginOrUpgradeAction
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.async
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityHelper
import unnamed.EventBusHelper
import unnamed.MessageEvent

class UpgradeGuideActivity : BaseBindingActivity<LayoutUpgradeGuideActivityBinding>(LayoutUpgradeGuideActivityBinding::inflate) {

    /**
     * Filled from the intent extra in applyGuideBean. toUpgradeVip falls back to default product
     * and offer ids when this or its fields are null.
     */
    private var guideBean: UpgradeGuideBean? = null
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this)[UserViewModel::class.java]
    }
    /**
     * Set true only by the login tap and cleared when the next non-null member info arrives, so a
     * login closes this screen instead of opening the upgrade flow.
     */
    private var loginPending = false

    companion object {

        /**
         * The bean travels as an extra under "guide_bean", the same key applyGuideBean reads back
         * with getSerializableExtra.
         */
        fun launch(context: Context, upgradeGuideBean: UpgradeGuideBean) {
            val intent = Intent(context, UpgradeGuideActivity::class.java)
            intent.putExtra("guide_bean", upgradeGuideBean)
            context.startActivity(intent)
        }
    }

    private fun setListener() {
        setClickListeners(this::onViewClicked, binding.tvLogin, binding.btnBuy, binding.ivClose)
        // Runs only while resumed, hiding the account row when membershipFlow reports a member.
        // INVISIBLE keeps the row's space in the layout.
        lifecycleScope.launchWhenResumed {
            userViewModel.membershipFlow.collect {
                binding.llAccount.visibility = if (it) View.INVISIBLE else View.VISIBLE
            }
        }

        // Null member info is ignored. A paid all-access pack closes the screen, a pending login
        // closes it, and any other case finishes it and opens the upgrade flow.
        lifecycleScope.async {
            userViewModel.memberInfoFlow.collect {
                it?.let {
                    if (SpUtils.getInstance().isAllAccessPackPaid()) {
                        onBackPressed()
                        // Ends handling of this one emission only, and the collector keeps
                        // receiving later values.
                        return@collect
                    }
                    if (loginPending) {
                        loginPending = false
                        onBackPressed()
                    } else {
                        // Outside the login path, this screen is closed and replaced by the
                        // upgrade flow rather than kept on the back stack.
                        finish()
                        toUpgradeVip()
                    }
                }
            }
        }
    }

    private fun onViewClicked(view: View) {
        when (view) {
            binding.tvLogin -> {
                loginPending = true
                startNewTaskActivity(LoginActivity::class.java)
            }

            binding.ivClose -> {
                onBackPressed()
            }

            binding.btnBuy -> {
                // Clears any earlier login tap, so a later member-info emission is not mistaken
                // for a finished login.
                loginPending = false
                toUpgradeVip()
            }
        }
    }

    private fun applyGuideBean() {
        // The cast is non-null, so a missing extra throws here rather than leaving guideBean null.
        guideBean = intent.getSerializableExtra("guide_bean") as UpgradeGuideBean
        guideBean?.let {
            // Color.parseColor throws IllegalArgumentException when a bean color string is not a
            // valid color.
            binding.btnBuy.setTextColor(Color.parseColor(it.btnTextColor))
            binding.tvLogin.setTextColor(Color.parseColor(it.loginTextColor))
            binding.textView1.setTextColor(Color.parseColor(it.descTextColor))

            if (it.isRemote) {
                Glide.with(this).load(it.remoteBg)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView2)

                Glide.with(this).load(it.remoteTopImage)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView3)

                // Loaded at original size into a custom target because the result becomes the
                // button's background, not an ImageView's content.
                Glide.with(this).load(it.remoteBuyBtnBg)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(object : CustomTarget<Drawable>() {
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            binding.btnBuy.setBackgroundDrawable(resource)
                        }

                    })

            } else {
                // The local branch uses resource ids directly and sets the button background
                // without a fade.
                binding.btnBuy.setBackgroundResource(it.localBuyBtnBg)
                Glide.with(this).load(it.localBg)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView2)

                Glide.with(this).load(it.localTopImage)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView3)
            }
        }
    }

    // Opens the upgrade screen when a stored user exists, otherwise the login screen.
    private fun toUpgradeVip() {
        lifecycleScope.async {

            this@UpgradeGuideActivity.let {
                // With no bean, or a bean with a null productId, the array holds just
                // ProductIds.advancedAnnualPlan.
                val productIds = arrayOf(guideBean?.productId ?: ProductIds.advancedAnnualPlan)
                val offerId = guideBean?.offerId ?: ""
                val analData = UpgradeAnalData(UpgradeFromType.normal, "HomeUpgrade")
                val fromType = UpgradeDifferentActivity.FromType.FreeTrail
                // A stored member leads to the upgrade screen; without one, the user is sent to
                // login first.
                if (UserDaoRepository().getMemberInfo() != null) {
                    UpgradeDifferentActivity.start(
                        it,
                        LoginOrUpgradeAction(
                            fromType,
                            productIds,
                            offerId,
                            analData,
                        ),
                    )
                } else {
                    it.startActivity(Intent(it, LoginActivity::class.java))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        ActivityHelper.setup(this)
        // The bean is read before the listeners start, because the member-info collector may call
        // toUpgradeVip, which reads guideBean.
        applyGuideBean()
        setListener()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        // Only this action is handled, and any other event action is ignored.
        when (event.action) {
            "refresh_account_status" -> userViewModel.refreshMemberInfo()
        }
    }
}
