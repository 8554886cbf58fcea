/*
 * Applies reader appearance and layout choices to the activity's pdfView and saves each one in
 * ReaderPreferences. onReaderModeChanged sets the page, view and layout colours and the back
 * button look, and gates colour themes on the PageTheme unlock. onPageModeChanged and
 * applyDisplayPageMode map their mode enums onto the view's vertical, continuous, double-page and
 * cover flags. restoreSettings reads the stored strings back, maps them to enums and replays them
 * through those same handlers, which write the values back again, then applies the saved crop
 * flag.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.Color
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfInfoDialog
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderModeCallback
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderPageMode
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.screenui.reader.widget.DisPlayPageSettingView
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorFragment
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward.PayStyle
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils

/**
 * Receives mode callbacks for the activity it is built with. Every view step goes through
 * mActivity.pdfView with safe calls, so those steps are skipped while the view is null, but the
 * preference writes still happen.
 */
class PdfReadersOperatorPresenter(private val mActivity: PdfReadersActivity) : CommonPdfLifecycleImp(mActivity),
    IReaderPageMode, IReaderModeCallback {

    override fun onReaderModeChanged(readerMode: IReaderModeCallback.ReaderMode?, fromPreferences: Boolean) {
        // Without the PageTheme unlock, the else branch ignores the requested mode and paints a
        // plain white page. The requested mode name is still stored at the end, so restoreSettings
        // replays it later.
        if (SpUtils.getInstance().isPayStyleUnlocked(PayStyle.PageTheme)){
            if (readerMode == IReaderModeCallback.ReaderMode.Set) {
                // fromPreferences is true when restoreSettings replays a stored mode. In that case
                // the saved custom colour is applied directly and no picker is shown.
                if (fromPreferences) {
                    mActivity.pdfView?.setReadBackgroundColor(ReaderPreferences.instance.bgColor)
                    mActivity.pdfView?.setBackgroundColor(ReaderPreferences.instance.bgColor)
                    mActivity.backgroundLayout.setBackgroundColor(context.getColorCompat(R.color.transparent))
                } else {
                    mActivity.closeDrawersDelayed()
                    // The picker callback applies the chosen colour to both the page and the view
                    // background and saves it. The next restore then takes the fromPreferences
                    // branch with that colour.
                    val fragment = CustomizeColorFragment(true,{
                        mActivity.pdfView?.setReadBackgroundColor(it)
                        mActivity.pdfView?.setBackgroundColor(it)
                        mActivity.backgroundLayout.setBackgroundColor(context.getColorCompat(R.color.transparent))
                        ReaderPreferences.instance.bgColor = it
                    })
                    val preferences = ReaderPreferences.instance
                    // preferences.readerMode still holds the previous mode here, because the new
                    // name is only written at the end of this method. For example, switching from
                    // Green to Set with no saved colour preselects whitegreen.
                    var defaultCheck = preferences.bgColor
                    // No custom colour saved yet: derive the preselection from the current reader mode
                    if (defaultCheck==-1){
                        // Black matches the Night page colour set below.
                        defaultCheck = when (preferences.readerMode) {
                            "Night" -> Color.BLACK
                            "Green" -> mActivity.getColorCompat(R.color.whitegreen)
                            "Yellow" -> mActivity.getColorCompat(R.color.whiteyellow)
                            else -> -1
                        }
                    }
                    // The value stays -1 when the previous mode was Day, Set or any other string.
                    fragment.setBaseColor(defaultCheck)
                    fragment.showIn(mActivity.supportFragmentManager)
                }
            } else {
                // Day, and any other mode that is not Set, falls to white for the page colour.
                mActivity.pdfView?.let { pdfViewNotNull ->
                    val color = when (readerMode) {
                        IReaderModeCallback.ReaderMode.Night -> -0x1000000
                        IReaderModeCallback.ReaderMode.Green -> pdfViewNotNull.context.getColorCompat(R.color.whitegreen)
                        IReaderModeCallback.ReaderMode.Yellow -> pdfViewNotNull.context.getColorCompat(R.color.whiteyellow)
                        else -> pdfViewNotNull.context.getColorCompat(R.color.white)
                    }
                    pdfViewNotNull.setReadBackgroundColor(color)
                    pdfViewNotNull.invalidateChildrenAp()
                }

                // Only Night and Yellow get a tinted surround, while Green and Day keep a
                // transparent layout. The same colour is also put on the pdfView's own background.
                val layoutction =when (readerMode) {
                    IReaderModeCallback.ReaderMode.Night -> context.getColorCompat(R.color.reader_inner_color_night_layout)
                    IReaderModeCallback.ReaderMode.Yellow -> context.getColorCompat(R.color.reader_inner_color_yellow_layout)
                    else -> context.getColorCompat(R.color.transparent)
                }
                mActivity.backgroundLayout.setBackgroundColor(layoutction)
                mActivity.pdfView?.setBackgroundColor(layoutction)

                // The back button gets the white icon on the night background only for Night.
                // Every other mode resets it to the common look.
                mActivity.currentFragment?.backPageView?.let { pageView ->
                    if (readerMode == IReaderModeCallback.ReaderMode.Night) {
                        pageView.setImageResource(R.drawable.svg_ic_white_back_color)
                        pageView.setBackgroundResource(R.drawable.bg_night_back_operate)
                    } else {
                        pageView.setImageResource(R.drawable.svg_ic_black_back_color)
                        pageView.setBackgroundResource(R.drawable.bg_common_back_operate)
                    }
                }
            }
        }else{
            // Resets the page and view to white and the back button to its day look, undoing any
            // theme applied earlier.
            mActivity.pdfView?.let { pdfViewNotNull ->
                pdfViewNotNull.setReadBackgroundColor(pdfViewNotNull.context.getColorCompat(R.color.white))
                pdfViewNotNull.setBackgroundColor(pdfViewNotNull.context.getColorCompat(R.color.white))
                pdfViewNotNull.invalidateChildrenAp()
            }
            mActivity.backgroundLayout.setBackgroundColor(context.getColorCompat(R.color.transparent))
            mActivity.currentFragment?.backPageView?.let { pageView ->
                pageView.setImageResource(R.drawable.svg_ic_black_back_color)
                pageView.setBackgroundResource(R.drawable.bg_common_back_operate)
            }
        }
        // A null mode is stored as Day.
        ReaderPreferences.instance.readerMode = readerMode?.name ?: "Day"
    }

    /**
     * Each mode sets both flags, so a switch never keeps a flag from the previous mode. A null
     * mode leaves the view unchanged.
     */
    override fun onPageModeChanged(pageMode: IReaderPageMode.PageMode?) {
        mActivity.pdfView?.let {
            when (pageMode) {
                IReaderPageMode.PageMode.Horizontal_Continuous -> {
                    it.setVerticalMode(false)
                    it.setContinueMode(true)
                }
                IReaderPageMode.PageMode.Horizontal_Single -> {
                    it.setVerticalMode(false)
                    it.setContinueMode(false)
                }
                IReaderPageMode.PageMode.Vertical_Continuous -> {
                    it.setVerticalMode(true)
                    it.setContinueMode(true)
                }
                IReaderPageMode.PageMode.Vertical_Single -> {
                    it.setVerticalMode(true)
                    it.setContinueMode(false)
                }
                null -> {}
            }
        }
        // A null mode stores "", which restoreSettings reads as Horizontal_Continuous.
        ReaderPreferences.instance.pageTurning = pageMode?.name.orEmpty()
    }

    /**
     * Runs the base restore first, then replays page mode, reader mode, display mode and crop mode
     * in that order. A single exception stops the remaining steps and is only printed.
     */
    override fun restoreSettings() {
        super.restoreSettings()
        try {
            val turningMode = ReaderPreferences.instance.pageTurning
            // Unknown or empty strings fall back to Horizontal_Continuous.
            val pageMode: IReaderPageMode.PageMode = when (turningMode) {
                "Horizontal_Single" -> IReaderPageMode.PageMode.Horizontal_Single
                "Vertical_Continuous" -> IReaderPageMode.PageMode.Vertical_Continuous
                "Vertical_Single" -> IReaderPageMode.PageMode.Vertical_Single
                else -> IReaderPageMode.PageMode.Horizontal_Continuous
            }
            onPageModeChanged(pageMode)

            // 恢复阅读模式
            val readerMode = ReaderPreferences.instance.readerMode
            // Any string other than the four names, including an empty one, restores as Set. With
            // fromPreferences true, that applies the saved bgColor directly.
            val mode = when (readerMode) {
                "Day" -> IReaderModeCallback.ReaderMode.Day
                "Green" -> IReaderModeCallback.ReaderMode.Green
                "Yellow" -> IReaderModeCallback.ReaderMode.Yellow
                "Night" -> IReaderModeCallback.ReaderMode.Night
                else -> IReaderModeCallback.ReaderMode.Set
            }
            onReaderModeChanged(mode,true)
            val displayMode = ReaderPreferences.instance.displayPageMode
            // Anything other than SIGNAL or DOUBLES, including an empty value, restores as COVER.
            val pageMode1 = when (displayMode) {
                "SIGNAL" -> DisPlayPageSettingView.DisplayPageMode.SIGNAL
                "DOUBLES" -> DisPlayPageSettingView.DisplayPageMode.DOUBLES
                else -> DisPlayPageSettingView.DisplayPageMode.COVER
            }
            applyDisplayPageMode(pageMode1)

            // 恢复裁剪模式
            val isTrim = ReaderPreferences.instance.isTrim
            // Crop mode is applied last, so a failure in any earlier step leaves it unrestored.
            mActivity.pdfView?.setCropMode(isTrim)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a display mode onto the double-page and cover flags, then saves its name even when
     * pdfView is null.
     */
    fun applyDisplayPageMode(displayMode: DisPlayPageSettingView.DisplayPageMode) {
        mActivity.pdfView?.let {
            when (displayMode) {
                DisPlayPageSettingView.DisplayPageMode.SIGNAL -> {
                    // SIGNAL only clears double-page mode and leaves the cover flag as it was.
                    it.setDoublePageMode(false)
                }
                DisPlayPageSettingView.DisplayPageMode.DOUBLES -> {
                    it.setDoublePageMode(true)
                    it.setCoverPageMode(false)
                }
                else -> {
                    it.setDoublePageMode(true)
                    it.setCoverPageMode(true)
                }
            }
        }
        ReaderPreferences.instance.displayPageMode = displayMode.name
    }

    fun showPdfInfo() {
        // Passes pdfView as it currently stands, which may be null.
        PdfInfoDialog(mActivity.pdfView).show(mActivity.supportFragmentManager)
    }

}
