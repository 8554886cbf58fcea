/*
 * Opens a plain-text file whose path arrives as the "absolutePath" intent extra, renders it in a
 * TxtReaderView, and overlays a toolbar and sliding settings panels for chapters, brightness, text
 * size, colours and page-turn mode. start() launches the screen, and onCreate wires the
 * page-change progress display, applies the stored page-turn mode and loads the file. Only after a
 * successful load does initWhenLoadDone() run on the main thread to apply colours, build the
 * chapter popup and attach every slider and button handler, so none of those controls respond
 * earlier. ReaderSettings.INSTANCE is the shared store that these methods both read and write for
 * text size, colours, brightness and page-turn mode.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bifan.txtreaderlib.bean.TxtMsg
import com.bifan.txtreaderlib.interfaces.IChapter
import com.bifan.txtreaderlib.main.TxtReaderView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityTxtLayoutBinding
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.TxtBgColorSelectAdapter
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.setClickListeners
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnimationUtils
import unnamed.BrightnessHelper
import unnamed.CenterAreaClickListener
import unnamed.ChapterPopupWindow
import unnamed.DimensionUtils
import unnamed.Payload
import unnamed.ReaderConstants
import unnamed.ReaderSettings
import unnamed.SeekBarChangeAdapter
import unnamed.ThemeUtils
import unnamed.ToastUtils

/**
 * Lightweight .txt file reader.
 *
 * Uses [TxtReaderView] to render plain text with configurable font size,
 * text colour, background colour, and page-turn mode. Supports
 * chapter navigation, brightness control, and background colour themes.
 */
class TxtReaderActivity :
    BaseBindingActivity<ActivityTxtLayoutBinding>(ActivityTxtLayoutBinding::inflate) {

    /**
     * Read once from the intent in onCreate; when it is null the activity finishes without loading
     * anything.
     */
    private var filePath: String? = null
    /**
     * Stays null unless the loaded text has at least one chapter, which is why every use goes
     * through a safe call.
     */
    private var chapterPopup: ChapterPopupWindow? = null
    /**
     * Flipped or set by the centre-area click handlers before toggleSettingsPanel() reads it: true
     * slides everything out, false slides the toolbar and main panel in.
     */
    private var toolbarVisible = false
    /**
     * True while the brightness or text-attribute subpanel replaces the main settings panel, so
     * Back returns to the main panel instead of closing the screen.
     */
    private var settingsOpen = false

    /**
     * Built lazily on its first use in initWhenLoadDone(); each colour picked in the list is sent
     * to applyColorScheme as a (text, background) pair.
     */
    private val bgColorAdapter: TxtBgColorSelectAdapter by lazy {
        TxtBgColorSelectAdapter(this) { textColor: Int, bgColor: Int ->
            applyColorScheme(textColor, bgColor)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one start() puts into the intent.
        filePath = intent.getStringExtra("absolutePath")
        val view = binding.txtReaderView

        filePath?.let { path ->
            val fileName = FileUtilsExtension.getFileName(path)
            binding.spacingText.text = fileName
            supportActionBar?.title = fileName

            // Page-change callback updates the progress UI in real-time
            view.setPageChangeListener { percent ->
                lifecycleScope.launch(Dispatchers.Main) {
                    // Integer division keeps one decimal of the fraction as a whole percent:
                    // 0.4567 becomes 456, then 45, so "45%" is shown.
                    binding.searchText.text = "${(percent * 1000).toInt() / 10}%"
                    // Falls back to an empty label when the view reports no current chapter.
                    binding.spacingText.text = view.currentChapter?.let { chapter -> chapter.title.toString() } ?: ""
                    // The same fraction drives the chapter slider on a 0–100 scale, e.g. 0.4567
                    // gives 45.
                    binding.zoomBar.progress = (percent * 100).toInt()
                }
            }

            // Applied before the file is loaded, using the mode saved from a previous session.
            setPageTurnMode(ReaderSettings.INSTANCE.pageTurn)

            // On a successful load initWhenLoadDone() is called; on failure a toast is shown and the activity closes
            view.F(path, object : Payload {
                override fun onSuccess() {
                    // Handler setup is hopped to the main thread because it touches views.
                    lifecycleScope.launch(Dispatchers.Main) { initWhenLoadDone() }
                }

                override fun onProgress(msg: String) {}

                override fun onError(msg: TxtMsg) {
                    ToastUtils.showShortRes(this@TxtReaderActivity, R.string.invalid_file)
                    // Closes the reader; none of the controls set up in initWhenLoadDone() are
                    // attached on this path.
                    finish()
                }
            })

            // Posted to the view's message queue, so the text size is set after onCreate has
            // returned rather than during it.
            view.post { applyTextStyle(view) }
        }

        // finish() only requests closing, so the theme and delayed panel toggle below still run
        // for a null path.
        if (filePath == null) finish()

        ThemeUtils.applyTheme(binding.idTxtSettings)
        ThemeUtils.applyTheme(binding.idTxtBrightnessSettings)

        // Waits until the activity is resumed, then after 300 ms shows the toolbar and main
        // settings panel, because toolbarVisible is still false at that point.
        lifecycleScope.launchWhenResumed {
            delay(300)
            toggleSettingsPanel()
        }
    }

    override fun onStop() {
        // Called on the reader view before the superclass stop runs.
        binding.txtReaderView.n0()
        super.onStop()
    }

    override fun onBackPressed() {
        // Back first collapses whichever subpanel is open and restores the main panel; only a
        // second press, with no subpanel open, finishes.
        if (settingsOpen) {
            AnimationUtils.slideOutDown(binding.idTxtBrightnessSettings)
            AnimationUtils.slideOutDown(binding.idTxtAttrSettings)
            AnimationUtils.slideInDown(binding.idTxtSettings)
            settingsOpen = false
        } else {
            finish()
        }
    }

    // ── Colour scheme ──────────────────────────────────────────────────

    private fun applyColorScheme(textColor: Int, bgColor: Int) {
        // The reader view takes the background colour first and the text colour second, the
        // reverse of this method's parameters.
        binding.txtReaderView.s0(bgColor, textColor)
        binding.footerLayout.setBackgroundColor(bgColor)
        binding.adContainer.setBackgroundColor(bgColor)
        // Only has an effect once the chapter popup exists, i.e. after a load that found chapters.
        chapterPopup?.setBackgroundColorValue(bgColor)
        chapterPopup?.textColor = textColor

        // Night mode is judged by comparing the stored ReaderSettings.INSTANCE.bgColor with the fourth
        // palette entry, not by the bgColor argument.
        val isNightMode = AnnotDefaultConfig.INSTANCE.colorPalette[3] == ReaderSettings.INSTANCE.bgColor
        binding.nextIcon.setImageResource(
            if (isNightMode) R.drawable.night_next else R.drawable.white_next
        )

        // Label colour follows the same night-mode test so the footer labels stay readable on the
        // dark background.
        val labelColor = getColorCompat(
            if (isNightMode) R.color.colorWhiteSmoke else R.color.colorPrimary
        )
        binding.spacingText.setTextColor(labelColor)
        binding.pageIndicatorText.setTextColor(labelColor)
        binding.searchText.setTextColor(labelColor)
    }

    private fun applyTextStyle(view: TxtReaderView) {
        view.setTextSize(ReaderSettings.INSTANCE.textSize)
        view.setTextBold(false)
    }

    // ── Font size ──────────────────────────────────────────────────────

    private fun adjustTextSize(increase: Boolean) {
        val currentSize = ReaderSettings.INSTANCE.textSize
        // Each step is 6 units, computed in float and truncated to an integer size.
        val newSize = (if (increase) currentSize + 6f else currentSize - 6f).toInt()
        // Keeps the result within [minTextSize, maxTextSize]: a step that would pass either bound
        // stops at that bound, and a value equal to minTextSize also takes the else branch.
        val clamped = when {
            newSize < ReaderConstants.maxTextSize && newSize > ReaderConstants.minTextSize -> newSize
            newSize >= ReaderConstants.maxTextSize -> ReaderConstants.maxTextSize
            else -> ReaderConstants.minTextSize
        }
        ReaderSettings.INSTANCE.textSize = clamped
        // Keeps the text-size slider (brightnessBar) in step using the inverse of
        // FontSizeSeekListener's mapping: a size 12 above minTextSize gives progress 10.
        binding.brightnessBar.progress = ((clamped - ReaderConstants.minTextSize) / 1.2f).toInt()
        binding.txtReaderView.setTextSize(clamped)
    }

    // ── Page-turn mode ────────────────────────────────────────────────

    private val unselectedBgRes = R.drawable.icon_txt_bottom_submenu_btn_bg
    private val selectedBgRes = R.drawable.icon_txt_bottom_submenu_btn_bg_s

    private fun setPageTurnMode(mode: String) {
        // The mode is stored even when it matches none of the branches below; in that case no
        // button is highlighted and the reader view is not called.
        ReaderSettings.INSTANCE.pageTurn = mode

        // All three buttons are reset first so that exactly one is highlighted after a known mode.
        binding.idTxtPageTurnCurl.setBackgroundResource(unselectedBgRes)
        binding.idTxtPageTurnHorizontal.setBackgroundResource(unselectedBgRes)
        binding.idTxtPageTurnVertical.setBackgroundResource(unselectedBgRes)

        when (mode) {
            "Curl" -> {
                binding.idTxtPageTurnCurl.setBackgroundResource(selectedBgRes)
                binding.txtReaderView.p0()
            }

            "Horizontal" -> {
                binding.idTxtPageTurnHorizontal.setBackgroundResource(selectedBgRes)
                binding.txtReaderView.r0()
            }

            "Vertical" -> {
                binding.idTxtPageTurnVertical.setBackgroundResource(selectedBgRes)
                binding.txtReaderView.q0()
            }
        }
    }

    // ── Settings panel ────────────────────────────────────────────────

    private fun toggleSettingsPanel() {
        // Hiding also clears settingsOpen and slides out both subpanels, so nothing is left open
        // when the toolbar returns.
        if (toolbarVisible) {
            settingsOpen = false
            AnimationUtils.slideOutUp(binding.toolbar.toolbar)
            AnimationUtils.slideOutDown(binding.idTxtSettings)
            AnimationUtils.slideOutDown(binding.idTxtBrightnessSettings)
            AnimationUtils.slideOutDown(binding.idTxtAttrSettings)
        } else {
            // Showing brings back only the main settings panel; the subpanels stay hidden until
            // their buttons are pressed.
            AnimationUtils.slideInUp(binding.toolbar.toolbar)
            AnimationUtils.slideInDown(binding.idTxtSettings)
        }
    }

    // ── Visibility helpers ────────────────────────────────────────────

    private fun hideViews(vararg views: View?) {
        // Null views are skipped, so callers can pass optional views without checking.
        views.filterNotNull().forEach {
            AnimationUtils.setVisibleAnimated(it, false)
        }
    }

    private fun showViews(vararg views: View?) {
        views.filterNotNull().forEach {
            AnimationUtils.setVisibleAnimated(it, true)
        }
    }

    // ── Chapter navigation ────────────────────────────────────────────

    private fun initWhenLoadDone() {
        // Applies the colours stored in ReaderSettings now that the text is loaded.
        applyColorScheme(ReaderSettings.INSTANCE.textColor, ReaderSettings.INSTANCE.bgColor)

        binding.txtReaderView.setOnCenterAreaClickListener(object : CenterAreaClickListener {
            override fun onCenterAreaClick(ratio: Float): Boolean {
                // A tap toggles the flag before the panel toggle reads it; the first tap after the
                // startup reveal therefore hides the panels.
                toolbarVisible = !toolbarVisible
                toggleSettingsPanel()
                return true
            }

            override fun onCenterAreaLongClick(ratio: Float): Boolean {
                // A long press always forces the hide branch of toggleSettingsPanel().
                toolbarVisible = true
                toggleSettingsPanel()
                return false
            }
        })

        // The chapter popup and its menu button are only wired when the loaded text has chapters.
        if (binding.txtReaderView.chapters != null && binding.txtReaderView.chapters.size > 0) {
            val displayMetrics = DisplayMetrics()
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            val statusBarHeight = DimensionUtils.getStatusBarHeight(this)
            // The popup fills the screen height minus the footer and status bar, e.g. 2340 − 160 −
            // 80 = 2100 pixels.
            val popupHeight =
                displayMetrics.heightPixels - binding.footerLayout.height - statusBarHeight

            val popup = ChapterPopupWindow(
                this,
                popupHeight,
                binding.txtReaderView.chapters,
                binding.txtReaderView.txtReaderContext.l().a()
            )
            chapterPopup = popup

            popup.listView.setOnItemClickListener { _, _, position, _ ->
                val progress = popup.adapter.getItem(position) as IChapter
                popup.dismiss()
                binding.txtReaderView.l0(progress.c(), 0)
            }

            popup.setBackgroundColorValue(binding.txtReaderView.backgroundColor)

            // Each click toggles the popup: it is dismissed if open, otherwise shown below the
            // footer.
            binding.bottomMenuLayout.clickAlphaWithTrigger {
                val currentPopup = chapterPopup ?: return@clickAlphaWithTrigger
                if (currentPopup.isShowing) {
                    currentPopup.dismiss()
                } else {
                    currentPopup.showAsDropDown(binding.footerLayout)
                    // The chapter highlight and scroll run 300 ms after the popup is shown and are
                    // skipped when the view has no current chapter.
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(300)
                        val chapter = binding.txtReaderView.currentChapter ?: return@launch
                        currentPopup.setCurrentChapter(chapter.index)
                        currentPopup.scrollToCurrent()
                    }
                }
            }
        } else {
            // Without chapters, the previous/next buttons and the footer are hidden.
            hideViews(binding.idTxtFront, binding.idTxtNext, binding.footerLayout)
        }

        // ── Chapter progress slider ───────────────────────────────────
        binding.zoomBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                // Only drags by the user show the chapter preview; programmatic progress updates
                // from the page-change listener do not.
                if (fromUser) showChapterMsg(progress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                super.onStopTrackingTouch(seekBar)
                // On release the preview is hidden and the slider's 0–100 progress is handed to
                // the reader view as a float; a null seek bar sends 0.
                hideViews(binding.fontLayout)
                binding.txtReaderView.k0(seekBar?.progress?.toFloat() ?: 0f)
            }
        })

        // ── Brightness slider ─────────────────────────────────────────
        binding.progressBar.apply {
            val brightness = ReaderSettings.INSTANCE.brightness
            // Stored brightness is a 0–1 fraction shown on a 0–100 slider, e.g. 0.35 becomes 35,
            // and it is applied to the window straight away.
            progress = (brightness * 100).toInt()
            BrightnessHelper.setBrightness(brightness, this@TxtReaderActivity)

            setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    super.onProgressChanged(seekBar, progress, fromUser)
                    if (fromUser) {
                        // The inverse mapping: progress 35 is saved and applied as brightness
                        // 0.35.
                        val value = progress / 100.0
                        ReaderSettings.INSTANCE.brightness = value.toFloat()
                        BrightnessHelper.setBrightness(value.toFloat(), this@TxtReaderActivity)
                    }
                }
            })
        }

        // ── Text size slider ──────────────────────────────────────────
        binding.brightnessBar.apply {
            // brightnessBar is the text-size slider here; its start position uses the same (size −
            // minTextSize) / 1.2 scale as adjustTextSize.
            val p = ((ReaderSettings.INSTANCE.textSize - ReaderConstants.minTextSize) / 1.2f).toInt()
            progress = p
            // The nested listener has no reference to the activity, so it is given the binding.
            setOnSeekBarChangeListener(FontSizeSeekListener(binding))
        }

        // ── Colour scheme RecyclerView ────────────────────────────────
        binding.pageList.apply {
            layoutManager = LinearLayoutManager(this@TxtReaderActivity, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = bgColorAdapter
        }

        // ── Click handlers via ViewExtensions ─────────────────────────
        setViewsClickAlphaWithTrigger<View>(
            { view ->
                when (view) {
                    binding.idTxtFront -> clickChapterButton(true)
                    binding.idTxtNext -> clickChapterButton(false)
                    // Opening either subpanel sets settingsOpen so that Back collapses it instead
                    // of closing the screen.
                    binding.idTxtBrightnessButton -> {
                        settingsOpen = true
                        AnimationUtils.slideOutDown(binding.idTxtSettings)
                        AnimationUtils.slideInDown(binding.idTxtBrightnessSettings)
                    }

                    binding.idTxtSettingsButton -> {
                        settingsOpen = true
                        AnimationUtils.slideOutDown(binding.idTxtSettings)
                        AnimationUtils.slideInDown(binding.idTxtAttrSettings)
                    }

                    binding.idTxtPageTurnCurl -> setPageTurnMode("Curl")
                    binding.idTxtPageTurnHorizontal -> setPageTurnMode("Horizontal")
                    binding.idTxtPageTurnVertical -> setPageTurnMode("Vertical")
                    binding.idTxtAttrTextAdd -> adjustTextSize(increase = true)
                    binding.idTxtAttrTextSubtract -> adjustTextSize(increase = false)
                }
            },
            binding.idTxtFront,
            binding.idTxtNext,
            binding.idTxtBrightnessButton,
            binding.idTxtSettingsButton,
            binding.idTxtPageTurnCurl,
            binding.idTxtPageTurnHorizontal,
            binding.idTxtPageTurnVertical,
            binding.idTxtAttrTextAdd,
            binding.idTxtAttrTextSubtract
        )

        // Empty listeners make the panels consume their own clicks
        setClickListeners({ }, binding.idTxtSettings, binding.idTxtBrightnessSettings, binding.idTxtAttrSettings)

        // Marks the stored background colour as the selected entry in the colour list.
        bgColorAdapter.selectColor(ReaderSettings.INSTANCE.bgColor)
    }

    @SuppressLint("SetTextI18n")
    private fun showChapterMsg(percent: Int) {
        val view = binding.txtReaderView
        // −1 means the current chapter; any other value is passed to the reader view to look up a
        // chapter, and a null result ends the method.
        val chapter = if (percent == -1) view.currentChapter else view.h0(percent)
        chapter ?: return
        // Without a chapter popup the divisor is 1.
        val ratio = chapterPopup?.getRatio() ?: 1f
        // The chapter value divided by the popup ratio is capped at 1, so the label never shows
        // more than 100%, e.g. 0.42 shows "42%".
        val displayRatio = (chapter.a() / ratio).let { if (it > 1f) 1f else it }
        lifecycleScope.launch(Dispatchers.Main) {
            binding.fontFamilyText.text = chapter.title
            binding.fontSizeText.text = "${(displayRatio * 100).toInt()}%"
            showViews(binding.fontLayout)
        }
    }

    /**
     * Used by the previous/next buttons: previous calls j0(), anything else calls i0().
     */
    private fun clickChapterButton(previous: Boolean) {
        if (previous) binding.txtReaderView.j0()
        else binding.txtReaderView.i0()

        // Shows the current chapter's preview, then hides it after one second; each click
        // schedules its own hide.
        showChapterMsg(-1)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            hideViews(binding.fontLayout)
        }
    }

    companion object {
        fun start(context: Context, filePath: String?) {
            // A null or missing path does nothing at all: no settings are saved and no activity
            // starts.
            if (filePath != null && File(filePath).exists()) {
                ReaderConstants.saveBoolean(context, false)
                ReaderConstants.saveColorRes(context, R.color.colorAccent)
                ReaderConstants.saveColor(context, context.getColorCompat(R.color.white))
                val intent = Intent(context, TxtReaderActivity::class.java).apply {
                    // Required when the context passed in is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("absolutePath", filePath)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * SeekBar listener for font-size control.
     * Converts slider progress to a text-size value using a linear scale.
     */
    class FontSizeSeekListener(
        private val binding: ActivityTxtLayoutBinding
    ) : SeekBarChangeAdapter() {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            super.onProgressChanged(seekBar, progress, fromUser)
            if (fromUser) {
                // Slider progress maps linearly to size, e.g. progress 25 gives minTextSize + 30,
                // truncated to an integer.
                val newSize = (ReaderConstants.minTextSize + 1.2f * progress).toInt()
                // Only the upper bound is applied here; sizes above maxTextSize are capped at
                // maxTextSize.
                val clamped = if (newSize > ReaderConstants.maxTextSize) ReaderConstants.maxTextSize else newSize
                ReaderSettings.INSTANCE.textSize = clamped
                binding.txtReaderView.setTextSize(clamped)
            }
        }
    }
}
