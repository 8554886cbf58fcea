package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.veldarel.pdfreaderpro.R
import com.bririzo.tools.common.utils.dialog.CAlertDialog
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenu
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.veldarel.pdfreaderpro.databinding.FragmentSettingsBinding
import com.veldarel.pdfreaderpro.net.data.user.AccountStatus
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingAboutUsActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingColorChooseActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingDefaultOpenActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.user.ui.AccountCancelDialog
import com.veldarel.pdfreaderpro.screenui.user.ui.AccountCancelUndoDialog
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.AccountViewModel
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import unnamed.ButtonTags
import unnamed.CacheCleaner
import unnamed.ErrorHandler
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ThemeUtils

/**
 * Settings screen: two persisted switches, cache cleaning, links out, and sign-out and account
 * deletion. It registers on the event bus in onViewCreated and unregisters in onDestroy.
 */
class ProSettingsFragment :
    BaseBindingFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {

    private var moreMenu: MaterialPopupMenu? = null
    private val accountViewModel by lazy { ViewModelProvider(this)[AccountViewModel::class.java] }


    init {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * Shows the overflow menu with the subscription management entry.
     */
    private fun showMoreMenu(){
        activity?.let {
            moreMenu = popupMenu {
                style = R.style.Widget_App_PopupMenu_Overflow
                dropdownGravity = Gravity.END
                section {
                    item {
                        label = getString(R.string.whats_new_subscription)
                        callback = {
                            IntentHelper.openUrl(requireContext(), "https://play.google.com/store/account/subscriptions")
                        }
                    }
                }
            }.apply {
                setOnDismissListener {
                    // moreMenu refers only to a menu currently on screen; it is null once
                    // dismissed.
                    moreMenu = null
                }
                show(it, it.findViewById<View>(R.id.action_more)!!)
            }
        }
    }



    // post the settings navigation event
    private fun postSettingsEvent() {
        EventBusHelper.post("navigation_drawer_setting", null)
    }

    /**
     * Set once in onLifecycleCreate; it keeps its initial value if hostContext is null then.
     */
    var shareText: String = ""
        private set

    // re-tint both switches for the current theme
    private fun refreshSwitchTints() {
        val context = context ?: return
        // Switches are tinted only on API 23 and above. The theme picker is hidden below that
        // level for the same range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding?.firstSwitch?.let {
                ThemeUtils.tintSwitch(it, context)
            }
            binding?.secondSwitch?.let {
                ThemeUtils.tintSwitch(it, context)
            }
        }
    }

    // clear cache
    @SuppressLint("StaticFieldLeak")
    private fun doCleanCatch() {
        // Runs on Main so the progress and subtitle updates happen on the UI thread. Only prepare
        // and then clean run on IO, in that order.
        lifecycleScope.async(Dispatchers.Main) {
            showProgress(R.string.setting_loading)
            withContext(Dispatchers.IO) {
                CacheCleaner.prepare()
                CacheCleaner.clean()
            }
            // The size is re-read after cleaning so the subtitle shows what is left.
            updateCacheSize()
            // Keeps the progress visible for at least one second after cleaning.
            delay(1000)
            stopProgress()
        }
    }

    /**
     * If reading the size fails, the error is printed and the subtitle keeps its previous text.
     */
    private fun updateCacheSize() {
        try {
            val cacheSize = FileUtilsExtension.getCacheSize()
            // byteCountToDisplaySize rounds down to whole units, e.g. 1,600,000 bytes shows "1
            // MB".
            binding?.idSettingCatch?.setSubTitle(FileUtils.byteCountToDisplaySize(cacheSize))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // sets up the toolbar, switches, click handlers and account observers
    override fun onLifecycleCreate() {
        super.onLifecycleCreate()

        binding?.let { binding ->

            hostContext?.resources?.getString(R.string.setting_share_content)?.let {
                // setting_share_content is a format string whose argument is the package name.
                shareText = String.format(
                    it, "com.veldarel.pdfreaderpro"
                )
            }
            setupToolbar()

            binding.firstSwitch.apply {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                isChecked = SpUtils.getInstance().isSettingCropCorrect()
                // A checked switch gets its tint at start; every toggle re-tints both switches.
                if (isChecked) {
                    refreshSwitchTints()
                }
                // The listener is attached only after the stored value is applied, so the initial
                // isChecked does not write the preference back or log an event.
                setOnCheckedChangeListener { _, isChecked ->
                    SpUtils.getInstance().setSettingCropCorrect(isChecked)
                    FirebaseEventUtils.instance
                        .logEventFromArray(ButtonTags.settingsScanCropCorrect)
                    refreshSwitchTints()
                }
            }

            binding.secondSwitch.apply {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                isChecked = ReaderPreferences.isTabsSwitch()

                if (isChecked) {
                    refreshSwitchTints()
                }
                setOnCheckedChangeListener { _, isChecked ->
                    ReaderPreferences.setTabsSwitch(isChecked)
                    refreshSwitchTints()
                    // Turning tabs off deletes every stored PdfOpenRecordBean row. Turning them
                    // back on does not restore those rows.
                    if (!isChecked) {
                        LitePal.deleteAll(PdfOpenRecordBean::class.java)
                    }
                    FirebaseEventUtils.instance
                        .logEventFromArray(ButtonTags.sidebarMultiTabViewer)
                }
            }

            context?.let { context ->
                if (ThemeUtils.isDarkMode(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    binding.idSettingSubject.visibility = View.GONE
                } else {
                    binding.idSettingSubject.visibility = View.VISIBLE

                }

                setViewsClickAlphaWithTrigger(
                    context, {

                        // Clicks are ignored while no host activity is attached.
                        val activity = hostActivity ?: return@setViewsClickAlphaWithTrigger
                        when (it) {
                            binding.idSettingCatch -> {
                                doCleanCatch()
                            }

                            binding.idSettingFeedback -> {
                                IntentHelper.contactSupport(activity)
                            }

                            binding.idSettingSubject -> {
                                Intent(
                                    activity, SettingColorChooseActivity::class.java
                                ).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }.also { startActivityWithLog(activity, it) }
                            }

                            binding.idSettingShare -> {
                                IntentHelper.shareText(activity, shareText)
                            }

                            binding.idSettingLike -> {
                                IntentHelper.openMarketListing(
                                    activity,
                                    "com.veldarel.pdfreaderpro",
                                    false
                                )
                            }

                            binding.idSettingDefaultOpen -> {
                                Intent(
                                    activity, SettingDefaultOpenActivity::class.java
                                ).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }.also { startActivityWithLog(activity, it) }
                            }
                            binding.idSettingAbout -> {
                                Intent(
                                    activity, SettingAboutUsActivity::class.java
                                ).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }.also { startActivityWithLog(activity, it) }
                            }

                            binding.btnLoginOut->{
                                val dialog = CAlertDialog()
                                dialog.arguments = Bundle().apply {
                                    putString("extra_title", activity.getString(R.string.sign_out))
                                    putString("extra_message", activity.getString(R.string.sign_out_desp))
                                    putString("extra_confirm_button_text", activity.getString(R.string.ok))
                                    putString("extra_cancel_button_text", activity.getString(R.string.cancel))
                                }
                                dialog.setConfirmClickListener {
                                    // The dialog closes before logout runs. The drawer event is
                                    // posted only when logout reports success.
                                    lifecycleScope.async {
                                        dialog.dismiss()
                                        val result = accountViewModel.logout()
                                        if(result){
                                            EventBusHelper.post("navigation_drawer_pdf_tools", false)
                                        }
                                    }
                                }

                                dialog.setCancelClickListener { dialog.dismiss() }
                                dialog.show(parentFragmentManager, "loginOutDialog")
                            }

                            binding.btnAccountCancel->{
                                // Nothing happens while memberInfo is null. If the account is
                                // already LoggingOut, the click revokes the deletion. Otherwise
                                // the subscription list is fetched first, and the dialog is told
                                // whether a subscription is active.
                                lifecycleScope.launchWhenCreated {
                                    accountViewModel.memberInfoFlow.value?.let {
                                        if(it.accountStatus() != AccountStatus.LoggingOut){
                                            val subscribingList = accountViewModel.getSubscribingProductList()
                                            // If the request fails, only the error code is shown
                                            // and no dialog opens.
                                            if(!subscribingList.responseSuccess()){
                                                ErrorHandler.show(subscribingList.code)
                                            }else{
                                                val hasSubscribingProduct = accountViewModel.hasSubscribingProduct(
                                                    subscribingList.result
                                                )
                                                AccountCancelDialog.newInstance(hasSubscribingProduct).show(parentFragmentManager, "accountCancelDialog")
                                            }
                                        }else{
                                            val undo = accountViewModel.revokeCancel()
                                            if(undo){
                                                // Reloading after the revoke lets the memberInfo
                                                // collector below switch the label back to
                                                // delete_account.
                                                accountViewModel.refreshMemberInfo(true)
                                                AccountCancelUndoDialog.newInstance().show(parentFragmentManager, "undoDialog")
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }, binding.idSettingCatch,
                    binding.idSettingFeedback,
                    binding.idSettingSubject,
                    binding.idSettingShare,
                    binding.idSettingLike,
                    binding.idSettingDefaultOpen,
                    binding.idSettingAbout,
                    binding.btnLoginOut,
                    binding.btnAccountCancel
                )
            }
        }

        // Both account buttons are shown only while signed in.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            accountViewModel.membershipFlow.collect{ isSignIn ->
                binding?.let {
                    it.btnLoginOut.visibility = if(isSignIn) View.VISIBLE else View.GONE
                    it.btnAccountCancel.visibility = if(!isSignIn) View.GONE else View.VISIBLE
                }
            }
        }
        // The button's label and colour follow the account status. A null value leaves them
        // unchanged.
        lifecycleScope.launchWhenCreated{
            accountViewModel.memberInfoFlow.collect{
                it?.let { details->
                    if(details.accountStatus() == AccountStatus.LoggingOut){
                        binding?.btnAccountCancel?.setText(R.string.revoke_deletion)
                        binding?.btnAccountCancel?.setTextColor(ContextCompat.getColor(requireContext(), com.bririzo.tools.R.color.tools_error))
                    }else{
                        binding?.btnAccountCancel?.setText(R.string.delete_account)
                        binding?.btnAccountCancel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    }
                }

            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items already added by others. The home menu is inflated only while
        // no child fragment is on the back stack.
        menu.clear()

        if (childFragmentManager.backStackEntryCount == 0) {
            inflater.inflate(R.menu.tools_menu_home, menu)

        }
    }

    /**
     * Pairs with the register call in onViewCreated.
     */
    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Other screens may take the activity's support action bar while this one is hidden. So it
        // is handed back to this toolbar each time the fragment is shown again.
        if (view != null && isAdded && !hidden) {
            setupToolbar()
        }

        super.onHiddenChanged(hidden)
        // The banner is told after super has applied the hidden state.
        binding?.bannerView?.onVisibilityChanged(hidden)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        // Only "refresh_account_status" is handled; other keys are ignored.
        when (messageEvent.key) {
            "refresh_account_status" -> accountViewModel.refreshMemberInfo()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more) {
            showMoreMenu()
        }
        return super.onOptionsItemSelected(item)
    }


    private fun setupToolbar() {
        // Returns without changes if the host is not an AppCompatActivity or the binding is gone.
        val activity = activity as AppCompatActivity? ?: return
        val toolbar = binding?.toolbarBinding?.toolbar ?: return

        activity.setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.tools_ic_back_24_vector)
        activity.supportActionBar?.title =
            toolbar.getViewString(R.string.setting_settings)

        val context = toolbar.context
        toolbar.setBackgroundColor(ThemeUtils.getToolbarColor(context))
        // The back icon does not pop anything; it posts the settings navigation event.
        toolbar.setNavigationOnClickListener {
            onToolbarNavigationClickHandler()
        }

        setToolbar(toolbar)
    }

    private fun onToolbarNavigationClickHandler() {
        postSettingsEvent()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the cache size and member info on every resume, so changes made on other
        // screens show up here.
        updateCacheSize()
        accountViewModel.refreshMemberInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        binding?.bannerView?.setLifecycleOwner(this)

    }

    // logs the call, then starts the activity unless the intent is null
    private fun startActivityWithLog(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        // The log line is written even when the intent is null; a null intent is then dropped.
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }


}
