/*
 * Lets the user choose a filter and an intensity for each page of a scanned project, shows the
 * result on a GL preview surface, and then saves every page. onCreate finds the project by the id
 * in the intent, loads its page items, and wires up the buttons, the seek bar and the filter list.
 * When the GL surface exists, changeImage loads the current page's source bitmap into a cache
 * keyed by path and restores that page's filter settings. Choosing a filter or releasing the seek
 * bar asks the preview for its rendered bitmap, which arrives in get and goes into a second cache
 * keyed by path. saveFilter writes each item to the database and saves its best bitmap to file,
 * and onStop recycles both caches once the activity is finishing.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityScanFilterBinding
import com.veldarel.pdfreaderpro.screenui.scan.ScanFileUtils
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.veldarel.pdfreaderpro.screenui.scan.view.adapter.ScanFilterAdapter
import com.veldarel.pdfreaderpro.screenui.widget.gravitysnaphelper.GravitySnapHelper
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.wysaid.nativePort.CGENativeLibrary
import org.wysaid.view.ImageGLSurfaceView
import org.apache.commons.io.IOUtils
import unnamed.setVisibleAnimated
import java.io.File
import java.io.InputStream

class ScanFilterActivity : BaseBindingActivity<ActivityScanFilterBinding>(ActivityScanFilterBinding::inflate),
    SeekBar.OnSeekBarChangeListener, ScanFilterAdapter.OnFilterSelectedListener,
    CGENativeLibrary.LoadImageCallback, ImageGLSurfaceView.OnSurfaceCreatedCallback,
    ImageGLSurfaceView.QueryResultBitmapCallback {

    companion object IntentLauncher {
        /**
         * Logs a fixed message and then starts the intent; a null intent does nothing.
         */
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }

        /**
         * onCreate reads both extras back under these same keys, so the keys here and there must
         * change together.
         */
        fun launch(context: Context, projectId: Long, position: Int) {
            val intent = Intent(context, ScanFilterActivity::class.java)
            intent.putExtra("scan_crop_project_id", projectId)
            intent.putExtra("scan_crop_edit_position", position)
            safedkStartActivity(context, intent)
        }
    }

    /**
     * This is null when currentPosition falls outside picItems, and then changeImage,
     * onFilterSelected, get and onProgressChanged all do nothing.
     */
    private val currentItem: LocalScanItemData? get() = picItems.getOrNull(currentPosition)

    private val filterAdapter: ScanFilterAdapter by lazy { ScanFilterAdapter(this) }

    private var picItems: MutableList<LocalScanItemData> = mutableListOf()

    private var scanData: LocalScanData? = null

    private var projectId: Long = -1

    private var currentPosition = 0

    /**
     * Holds the unfiltered source bitmaps keyed by absolutepath. The first changeImage call
     * creates it, sized to the page count.
     */
    private var filterBitmapCache: HashMap<String, Bitmap?>? = null

    /**
     * Holds the rendered preview output keyed by absolutepath, filled by get. saveFilter uses it
     * before falling back to the source bitmap.
     */
    private val filterResultCache: HashMap<String, Bitmap?> = HashMap()

    private var saveJob: Job? = null

    /**
     * index only drives the counter text and the state of the back and next buttons; the page that
     * loads is always currentItem.
     */
    private fun changeImage(index: Int) {
        val item = currentItem ?: return
        // 加载对应的图片设置到预览图中
        lifecycleScope.launch(Dispatchers.Main) {
            binding.idScanFilterProgress.setVisibleAnimated(true)
            val cacheMap = filterBitmapCache ?: HashMap<String, Bitmap?>(picItems.size).also { filterBitmapCache = it }
            var bmp = cacheMap[item.absolutepath]
            // A cached bitmap that was recycled elsewhere is decoded again from its file, not
            // reused.
            if (bmp == null || bmp.isRecycled) {
                val file = File(item.absolutepath)
                bmp = BitmapUtils.loadBitmapFromFile(this@ScanFilterActivity, file)
                cacheMap[item.absolutepath] = bmp
            }
            // Intensity is stored from 0 to 1 and the bar runs in whole percent, so 0.357 shows as
            // 35. When the value changes, onProgressChanged writes 35/100 back, and the stored
            // value becomes 0.35. With no filter the bar resets to 100.
            binding.intensitySeekBar.progress = if (!TextUtils.isEmpty(item.filtername)) (item.intensity * 100).toInt() else 100
            binding.controlsLayout.visibility = if (!TextUtils.isEmpty(item.filtername)) View.VISIBLE else View.INVISIBLE
            // The preview is only updated when decoding gave a live bitmap; otherwise the old
            // image stays on screen.
            if (bmp != null && !bmp.isRecycled) {
                binding.previewView.setImageBitmap(bmp)
                binding.previewView.setFilterWithConfig(item.filtername)
                binding.previewView.setFilterIntensity(if (TextUtils.isEmpty(item.filtername)) 1f else item.intensity)
            }
            binding.idScanFilterProgress.setVisibleAnimated(false)
            // 去更新筛选视图的列表以及选中的效果，前面预览图加载完成之后再去加载
            filterAdapter.selectFilterByParams(item.filtername)
            // For example, index 0 of 3 pages shows "1/3" and disables the back button, dimming it
            // to half alpha.
            binding.filterValueText.text = "${index + 1}/${picItems.size}"
            binding.idScanFilterBack.isEnabled = index != 0
            binding.idScanFilterBack.alpha = if (index != 0) 1.0f else 0.5f
            binding.idScanFilterNext.isEnabled = index != picItems.size - 1
            binding.idScanFilterNext.alpha = if (index != picItems.size - 1)  1.0f else 0.5f
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun saveFilter() {
        // Ignores repeated Apply taps while a save is still running.
        if (saveJob?.isActive == true) return
        saveJob = lifecycleScope.launch(Dispatchers.Main) {
            showProgress()
            try {
                for (item in picItems) {
                    // 更新数据库字段
                    item.saveOrUpdate("absolutepath = ? ", item.absolutepath)
                    // 并且需要把每张图片都应用该效果，并且需要保存到文件
                    val bitmap = filterResultCache[item.absolutepath] ?: filterBitmapCache?.get(item.absolutepath)
                    ScanFileUtils.saveFileToScanPath(this@ScanFilterActivity, bitmap, item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stopProgress()
            finish()
        }
    }

    /**
     * config is stored as the item's filtername and sent to the preview; an empty config means no
     * filter and hides the intensity controls. A new selection always resets intensity to full.
     */
    override fun onFilterSelected(index: Int, name: String, config: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            currentItem?.let {
                // 更新列表数据效果
                it.isIsfilter = !TextUtils.isEmpty(config)
                it.filtername = config
                it.intensity = 1.0f
                binding.controlsLayout.visibility = if (TextUtils.isEmpty(config)) View.INVISIBLE else View.VISIBLE
                // 设置新来的效果到页面显示中
                binding.previewView.setFilterWithConfig(config)
                binding.previewView.setFilterIntensity(1.0f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.intensitySeekBar.setProgress(100,true)
                } else {
                    binding.intensitySeekBar.progress = 100
                }
                // 获取预览图的bitmap供保存使用
                binding.previewView.getResultBitmap(this@ScanFilterActivity)
            }
        }
    }

    /**
     * Filtered result from the preview is kept apart from the cached source bitmap for the current
     * item, so saving writes what the preview shows rather than the original file.
     */
    override fun get(bitmap: Bitmap?) {
        // 应用效果之后会回调该方法，待保存的就是该bitmap
        currentItem?.let { currentItem ->
            filterResultCache[currentItem.absolutepath] = bitmap
        }
    }

    /**
     * Resolves a named image from the app assets for the native filter library. It returns null
     * when opening or decoding fails and always closes the stream.
     */
    override fun loadImage(name: String, arg: Any): Bitmap? {
        var inputStream: InputStream? = null
        var image: Bitmap? = null
        try {
            inputStream = assets.open(name)
            image = BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            IOUtils.closeQuietly(inputStream)
        }
        return image
    }

    /**
     * Recycles the bitmap handed back once the library has finished with it.
     */
    override fun loadImageOK(bmp: Bitmap, arg: Any) {
        if (!bmp.isRecycled) {
            bmp.recycle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, projectId keeps its default of -1.
        projectId = intent.getLongExtra("scan_crop_project_id", projectId)
        scanData = LocalScanData.onFind(projectId)
        // Finishes at once when the project is missing or has no pages, because nothing could be
        // shown.
        if (scanData?.picitems == null || scanData?.picitems?.size ?: 0 <= 0) {
            finish()
            return
        }
        scanData?.picitems?.let {
            picItems = it
        }
        // Defaults to the first page when the extra is absent.
        currentPosition = intent.getIntExtra("scan_crop_edit_position", currentPosition)
        // 初始化操作
        CGENativeLibrary.setLoadImageCallback(this, null)
        // Back and next only step by one; changeImage disables them at the first and last page,
        // which keeps currentPosition inside the list.
        setViewsClickAlphaWithTrigger({ view ->
            when (view) {
                binding.idScanFilterBack -> {
                    currentPosition -= 1
                    changeImage(currentPosition)
                }
                binding.idScanFilterNext -> {
                    currentPosition += 1
                    changeImage(currentPosition)
                }
                binding.idScanFilterApply -> {
                    saveFilter()
                }
            }
        }, binding.idScanFilterBack, binding.idScanFilterNext, binding.idScanFilterApply)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keeps the system's forced dark theme off the controls on Android 10 and later.
            binding.controlsLayout.isForceDarkAllowed = false
        }
        binding.intensitySeekBar.setOnSeekBarChangeListener(this)
        binding.previewView.setSurfaceCreatedCallback(this)
        binding.previewView.setZOrderOnTop(true)
        binding.previewView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT)
        filterAdapter.setOnFilterSelectedListener(this)
        binding.filterList.adapter = filterAdapter
        binding.filterList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        // When there are four or fewer filters, the spare width is split into equal gaps. For
        // example, width 1000, three items of 200: padding is (1000-600)/4 = 100. The first item
        // gets 100 on the left and 50 on the right, and the rest get 50 on each side. With more
        // than four, a fixed dimension is used.
        binding.filterList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val containerWidth = parent.width
                val count = state.itemCount
                val position = parent.getChildLayoutPosition(view)
                val childWidth = parent.getChildViewHolder(view).itemView.width
                val padding: Int
                // 超过4个时使用固定间距，否则平分剩余宽度
                if (count > 4) {
                    padding = (binding.filterList.resources.getDimension(R.dimen.dp_121)).toInt()
                } else {
                    padding = (containerWidth - childWidth * count) / (count + 1)
                }
                if (position == 0) {
                    outRect[padding, 0, padding / 2] = 0
                } else if (position == count) {
                    outRect[padding, 0, padding] = 0
                } else {
                    outRect[padding / 2, 0, padding / 2] = 0
                }
            }
        })
        // Snaps the scrolled filter list so that an item lines up at the start edge.
        val mSnapHelper = GravitySnapHelper(Gravity.START, false)
        mSnapHelper.attachToRecyclerView(binding.filterList)
    }

    /**
     * Runs for user drags and for progress set in code alike. Each change writes the intensity
     * into the current item and updates the preview live.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        currentItem?.let { item ->
            binding.labelText.text = "$progress"
            val intensity = progress / 100.0f
            item.intensity = intensity
            binding.previewView.setFilterIntensity(intensity)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * The rendered bitmap is only requested when a drag ends, so the result cache holds the final
     * intensity rather than every step.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        binding.previewView.getResultBitmap(this)
    }

    /**
     * The preview cannot take an image until its GL surface exists, so the first page loads here
     * and not in onCreate.
     */
    override fun surfaceCreated() {
        changeImage(currentPosition)
    }

    /**
     * Recycling only happens when the activity is finishing, so a temporary stop keeps both caches
     * for when the user returns.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing) {
            filterBitmapCache?.let {
                if (it.isNotEmpty()) {
                    for (bitmap in it.values) {
                        bitmap?.recycle()
                    }
                }
            }
            filterResultCache.values.forEach { it?.recycle() }
        }
    }
}
