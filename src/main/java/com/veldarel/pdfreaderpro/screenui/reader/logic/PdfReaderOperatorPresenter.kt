/*
 * Applies the reader's display preferences to the activity's reader view and saves each choice in
 * ReaderSettings as its enum name. Three setters each turn one enum into calls on the view and
 * then store its name: page turning, colour mode, and single or double page layout. onCreated
 * reads the stored names back, maps them to enum values with a fallback for any unmatched string,
 * and replays them through the same setters. A saved choice is therefore reapplied on each
 * creation callback.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.Color
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderSettings
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.PdfInfoDialog
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderModeCallback
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderPageMode
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.PdfReaderLifecycleImp
import com.veldarel.pdfreaderpro.screenui.reader.widget.DisPlayPageSettingView
import com.veldarel.pdfreaderpro.utils.extension.getColor

/**
 * Serves as both the page-mode and reader-mode callback; onCreated is an override of the
 * PdfReaderLifecycleImp method and calls super first.
 */
class PdfReaderOperatorPresenter(private val mActivity: PdfReaderActivity) :
    PdfReaderLifecycleImp(mActivity),
    IReaderPageMode, IReaderModeCallback {

    /**
     * Each mode sets two independent flags. For example, Horizontal_Continuous sets vertical off
     * and continuous on, while a null mode leaves the view untouched.
     */
    override fun onPageModeChanged(mode: IReaderPageMode.PageMode?) {
        val readerView = mActivity.readerView
        when (mode) {
            IReaderPageMode.PageMode.Horizontal_Single -> {
                readerView.setVerticalMode(false)
                readerView.setContinueMode(false)
            }

            IReaderPageMode.PageMode.Vertical_Single -> {
                readerView.setVerticalMode(true)
                readerView.setContinueMode(false)
            }

            IReaderPageMode.PageMode.Horizontal_Continuous -> {
                readerView.setVerticalMode(false)
                readerView.setContinueMode(true)
            }

            IReaderPageMode.PageMode.Vertical_Continuous -> {
                readerView.setVerticalMode(true)
                readerView.setContinueMode(true)
            }

            else -> {

            }
        }
        // A null mode stores null here; onCreated later maps that back to Vertical_Continuous.
        ReaderSettings.pageTurning = mode?.name
    }

    override fun onReaderModeChanged(mode: IReaderModeCallback.ReaderMode?) {
        val readerView = mActivity.readerView
        // Day and the fallback share one page colour; Night uses plain black, and the other modes
        // use colours looked up by number.
        val color = when (mode) {
            IReaderModeCallback.ReaderMode.Day -> getColor(readerView.context, 2131099966)
            IReaderModeCallback.ReaderMode.Night -> Color.BLACK
            IReaderModeCallback.ReaderMode.Green -> getColor(readerView.context, 2131099965)
            IReaderModeCallback.ReaderMode.Yellow -> getColor(readerView.context, 2131099967)
            else -> getColor(readerView.context, 2131099966)
        }
        readerView.setReadBackgroudColor(color)
        readerView.o()

        // The container colour is chosen separately from the page colour. Day, Green and the
        // fallback share one value, so Green differs from Day only in the page colour.
        mActivity.readerContentLayout.setBackgroundColor(
            when (mode) {
                IReaderModeCallback.ReaderMode.Day -> {
                    getColor(context, 2131099972)
                }

                IReaderModeCallback.ReaderMode.Night -> {
                    getColor(context, 2131099973)
                }

                IReaderModeCallback.ReaderMode.Green -> {
                    getColor(context, 2131099972)
                }

                IReaderModeCallback.ReaderMode.Yellow -> {
                    getColor(context, 2131099974)
                }

                else -> {
                    getColor(context, 2131099972)
                }
            }
        )

        // The back-page button uses one image and background pair for Night and a second pair for
        // every other mode.
        if (mode == IReaderModeCallback.ReaderMode.Night) {
            mActivity.backPageView.apply {
                setImageResource(2131230988)
                setBackgroundResource(2131231228)
            }
        } else {
            mActivity.backPageView.apply {
                setImageResource(2131230989)
                setBackgroundResource(2131231227)
            }
        }

        // Unlike page mode, a null mode is stored as the Day name.
        ReaderSettings.readerMode = mode?.name ?: IReaderModeCallback.ReaderMode.Day.name

    }

    /**
     * SIGNAL only turns double pages off and leaves the cover flag as it was. COVER is double
     * pages with the cover flag on, and DOUBLES is double pages with it off.
     */
    fun setDisplayPageMode(displayMode: DisPlayPageSettingView.DisplayPageMode) {
        val readerView = mActivity.readerView
        when(displayMode){
            DisPlayPageSettingView.DisplayPageMode.SIGNAL->{
                readerView.setDoublePageMode(false)
            }
            DisPlayPageSettingView.DisplayPageMode.DOUBLES->{
                readerView.setDoublePageMode(true)
                readerView.setCoverPageMode(false)
            }
            DisPlayPageSettingView.DisplayPageMode.COVER->{
                readerView.setDoublePageMode(true)
                readerView.setCoverPageMode(true)
            }
        }
        ReaderSettings.displayPageMode = displayMode.name
    }

    fun showPdfInfo(){
        // The dialog is built from the reader view and shown through the activity's support
        // fragment manager.
        PdfInfoDialog(mActivity.readerView).showDialog(mActivity.supportFragmentManager)
    }

    /**
     * Restores page mode, then colour mode, then display mode. Each setter writes its setting
     * back, so this also rewrites any unmatched stored value as its default.
     */
    override fun onCreated() {
        super.onCreated()
        // A stored "Horizontal_Single" maps to that mode and turns both vertical and continuous
        // off; null or any unknown string falls back to Vertical_Continuous.
        val pageMode = when(ReaderSettings.pageTurning){
            IReaderPageMode.PageMode.Vertical_Single.name->{
                IReaderPageMode.PageMode.Vertical_Single
            }
            IReaderPageMode.PageMode.Horizontal_Single.name->{
                IReaderPageMode.PageMode.Horizontal_Single
            }
            IReaderPageMode.PageMode.Vertical_Continuous.name->{
                IReaderPageMode.PageMode.Vertical_Continuous
            }
            IReaderPageMode.PageMode.Horizontal_Continuous.name->{
                IReaderPageMode.PageMode.Horizontal_Continuous
            }
            else->{IReaderPageMode.PageMode.Vertical_Continuous}
        }
        onPageModeChanged(pageMode)

        // An unmatched stored colour mode falls back to Day.
        val readerMode = when(ReaderSettings.readerMode){
            IReaderModeCallback.ReaderMode.Day.name->{IReaderModeCallback.ReaderMode.Day}
            IReaderModeCallback.ReaderMode.Yellow.name->{IReaderModeCallback.ReaderMode.Yellow}
            IReaderModeCallback.ReaderMode.Green.name->{IReaderModeCallback.ReaderMode.Green}
            IReaderModeCallback.ReaderMode.Night.name->{IReaderModeCallback.ReaderMode.Night}
            else->{IReaderModeCallback.ReaderMode.Day}
        }
        onReaderModeChanged(readerMode)

        // When nothing matches, the default is COVER, which gives double pages with the cover flag
        // on.
        val displayMode = when(ReaderSettings.displayPageMode){
            DisPlayPageSettingView.DisplayPageMode.SIGNAL.name->{
                DisPlayPageSettingView.DisplayPageMode.SIGNAL
            }
            DisPlayPageSettingView.DisplayPageMode.COVER.name->{
                DisPlayPageSettingView.DisplayPageMode.COVER
            }
            DisPlayPageSettingView.DisplayPageMode.DOUBLES.name->{
                DisPlayPageSettingView.DisplayPageMode.DOUBLES
            }
            else->{DisPlayPageSettingView.DisplayPageMode.COVER}
        }
        setDisplayPageMode(displayMode)
    }
}
