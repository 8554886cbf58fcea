/*
 * Lets the user pick an app theme colour from a list and applies it at once to this screen's
 * toolbar, menu icons and status bar. The adapter reports a chosen index through
 * ColorChangeListener, which drives applyColorChoice; that method also finishes the other open
 * activities except the main one and raises colorChanged. recreateOpenedActivities, called from
 * onPause and onBackPressed, consumes the flag, so the remaining activities are recreated once per
 * change.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.callback.common.listener.ColorChangeListener
import com.veldarel.pdfreaderpro.databinding.ActivityChooseColorBinding
import com.veldarel.pdfreaderpro.screenui.home.presenter.ColorChoosePresenter
import com.veldarel.pdfreaderpro.screenui.home.view.adapter.SettingColorChooseAdapter
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.StatusBarHelper
import unnamed.ThemeUtils

class SettingColorChooseActivity : BaseBindingActivity<ActivityChooseColorBinding>(ActivityChooseColorBinding::inflate){

    /**
     * Set after a colour is applied and cleared by the first recreateOpenedActivities call, so a
     * back press and the pause it causes recreate only once.
     */
    private var colorChanged:Boolean = false

    private val presenter by lazy { ColorChoosePresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(R.string.en_1028_Q31)
        val colorList = presenter.loadColors(this)
        val colorNamesList = presenter.loadColorNames(this)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = SettingColorChooseAdapter(this, colorList, colorNamesList)
        adapter.setColorChangeListener(object : ColorChangeListener{
            override fun onColorChanged(index: Int) {
                applyColorChoice(presenter, colorList, recyclerView, this@SettingColorChooseActivity,adapter, index)
            }
        })
        recyclerView.adapter = adapter
    }

    private fun applyColorChoice(
        presenter: ColorChoosePresenter,
        colorList: IntArray,
        recyclerView: RecyclerView,
        activity: SettingColorChooseActivity,
        adapter: SettingColorChooseAdapter,
        i: Int
    ) {
        // Below Android 6.0 a choice is ignored entirely: nothing is stored or redrawn and the
        // flag stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        // Runs before the redraw steps, which take their colours from ThemeUtils and
        // AppConfig.themeColor.
        presenter.applyColor(i, colorList[i])
        val context = recyclerView.context
        val darkMode = ThemeUtils.isDarkTheme(context)
        val appBar = activity.binding.toolbarBinding.toolbar
        appBar.setTitleTextAppearance(
            appBar.context,
            if (darkMode) R.style.en_TitleTextStyle_Dark else R.style.en_TitleTextStyle_Light
        )
        ThemeUtils.applyThemeTo(appBar)
        val menu = appBar.menu
        // Here i walks menu positions 0 to size minus 1; icons get the resource colour in dark
        // mode and plain white otherwise.
        for (i in 0..<menu.size()) {
            val item = menu.getItem(i)
            val icon = item.icon
            if (icon != null) {
                icon.setTint(if (darkMode) appBar.getViewColor(R.color.co_000000_FFFFFF) else Color.WHITE)
                item.setIcon(icon)
            }
        }
        appBar.setBackgroundColor(AppConfig.themeColor)
        StatusBarHelper.setStatusBarColor(activity.window, AppConfig.themeColor, true)
        StatusBarHelper.setLightStatusBar(activity, darkMode)
        // Redraws every row so the list shows the new choice.
        adapter.notifyDataSetChanged()
        activity.colorChanged = true
        // close all page
        for (alive in ActivityStack.getAliveActivities()) {
            // Only the main screen and colour screens stay open; the rest are finished, not
            // recreated.
            if (alive is ProMainActivity || alive is SettingColorChooseActivity) {
                continue
            }
            alive.finish()
        }
    }

    override fun onPause() {
        // Recreation runs before super.onPause; with stay true this screen is recreated as well.
        recreateOpenedActivities(true)
        super.onPause()
    }

    override fun onBackPressed() {
        // With stay false this screen is skipped because finish follows at once; the pause that
        // finish causes finds the flag already false.
        recreateOpenedActivities(false)
        finish()
    }

    /**
     * Synchronized so two callers cannot both pass the flag check before it is cleared.
     */
    @Synchronized
    private fun recreateOpenedActivities(stay: Boolean) {
        if (!colorChanged) {
            return
        }
        colorChanged = false
        for (alive in ActivityStack.getAliveActivities()) {
            if (stay) {
                alive.recreate()
            } else if (alive !is SettingColorChooseActivity) {
                alive.recreate()
            }
        }
    }
}
