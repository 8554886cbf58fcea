/*
 * Shows a single image file. launch starts the activity with the path as an extra, and onCreate
 * reads that extra. A main-thread coroutine then replaces files that are empty or larger than
 * FileUtilsExtension.MAX_SIZE_BYTES with a compressed copy in the internal scanned-files directory
 * before handing the path to the image view. A progress bar is shown while this runs.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.ActivityImageBinding
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.setVisible

class ImageActivity : BaseBindingActivity<ActivityImageBinding>(ActivityImageBinding::inflate) {


    companion object {
        fun launch(context: Context, filePath: String?) {
            // Null or nonexistent paths are dropped silently, so the activity never opens without
            // a file.
            if (filePath == null || !File(filePath).exists()) return
            val intent = Intent(context, ImageActivity::class.java)
            // NEW_TASK lets callers start it from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("absolutePath", filePath)
            context.startActivity(intent)
        }

        fun start(context: Context, filePath: String?) = launch(context, filePath)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.title = ""


        // Without the extra the activity closes at once; the var is reassigned when compression
        // produces a file.
        var absolutePath = intent.getStringExtra("absolutePath") ?: kotlin.run {
            finish()
            return
        }
        val file = File(absolutePath)
        lifecycleScope.async(Dispatchers.Main){
            binding.progressBar.setVisible(true)
            try {
                if(file.length() > FileUtilsExtension.MAX_SIZE_BYTES || file.length() == 0L){
                    //文件过大或为空
                    val scannedFilesDir =
                        StoragePaths.getInstance().getScannedFilesDirInternal(this@ImageActivity)
                    val f = FileUtilsExtension.lubanCompressFile(this@ImageActivity, file,true, scannedFilesDir)
                    // If compression throws or yields no file, the original path is still shown.
                    if(f.exists()){
                        absolutePath = f.canonicalPath
                    }
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
            binding.progressBar.setVisible(false)
            binding.imageView.setVisible(true)
            binding.imageView.setImage(absolutePath)
        }?: finish()
    }

}
