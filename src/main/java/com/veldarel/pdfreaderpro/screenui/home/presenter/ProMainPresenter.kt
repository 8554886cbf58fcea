/*
 * Drives the main screen. On every resume it may offer an update, and it supplies banner drawables
 * from a resource array. The update check reads the locally cached remote config and the last
 * prompt time from SpUtils. The dialog's choice callback opens the store page for this package.
 */
package com.veldarel.pdfreaderpro.screenui.home.presenter

import android.graphics.drawable.Drawable
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.CommonDialogHelper
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils

class ProMainPresenter(private val mActivity: ProMainActivity) :
    CommonPdfLifecycleImp(mActivity) {

    // Offers an update at most once every 10 days when a newer version is published remotely
    private fun checkUpdate() {
        val remoteConfig = FirebaseConfigUtils.loadLocalConfig()
        if (remoteConfig.isOpen_update && remoteConfig.pro_versioncode > 10419080) {

            val currentTime = System.currentTimeMillis()
            val sp = SpUtils.lazyInstance
            val lastUpdateTime = sp.getLastUpdateTime()
            // Integer division counts whole days only: a gap of 9 days 23 hours gives 9, so no
            // dialog is shown.
            if (((currentTime - lastUpdateTime) / (24 * 60 * 60 * 1000)) >= 10) {
                // The time is saved before the dialog is shown, so the ten-day wait restarts even
                // if the user dismisses it.
                sp.setLastUpdateTime(currentTime)
                CommonDialogHelper.showTitledChoice(
                    mActivity.supportFragmentManager,
                    mActivity.getString(R.string.new_update),
                    mActivity.getString(R.string.new_update_desc),
                    ::openAppStore,
                    false,
                    null
                )
            }
        }
    }

    /**
     * The Int? from the dialog is ignored, so whatever it passes opens the same page.
     */
    private fun openAppStore(it: Int?) {
        DocumentIntentUtils.openMarketPage(mActivity, "com.veldarel.pdfreaderpro", false)
    }

    override fun onResumed() {
        super.onResumed()
        checkUpdate()
    }

    fun getBanners(): List<Drawable> {
        val bannerList = ArrayList<Drawable>()
        val bannerArray = mActivity.resources.obtainTypedArray(R.array.main_banners)
        for (index in 0 until bannerArray.length()) {
            // Entries that resolve to no drawable are skipped, so the returned list can be shorter
            // than the array.
            bannerArray?.getDrawable(index)?.let { bannerList.add(it) }
        }
        bannerArray.recycle()
        return bannerList
    }
}
