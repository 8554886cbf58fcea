/*
 * Provides bitmap helpers for scanned pages: scaling, rotating, loading with Coil, reading the
 * EXIF orientation, writing PNG or JPEG files, building a PDF from image paths and black-and-white
 * binarization. The object keeps no state between calls. scaleToFit and rotateBitmap recycle their
 * input whenever they return a different bitmap, and scaleToWidth does so when isRecycle is true,
 * so callers must not keep using the passed bitmap afterwards. rotatePictureForJpg chains
 * loadBitmapFromFile into writeBitmap, and saveBitmapToTempFile delegates to writeBitmap. binarize
 * runs toGrayscale and then adaptiveThreshold, which reads local means through boxMean over an
 * integral image.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.os.Bundle
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.bririzo.core.page.CPDFPage
import com.bririzo.ui.utils.CPDFDocumentUtils
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtils {

    /**
     * Builds a summed-area table of inputImage and whitens each pixel that is brighter than a
     * fraction of its local window mean. Every other pixel keeps the value it has in outputImage.
     * The result is a new bitmap, and neither input is written to.
     */
    private fun adaptiveThreshold(inputImage: Bitmap, outputImage: Bitmap, kernelSize: Int, c: Int): Bitmap {
        val width = inputImage.width
        val height = inputImage.height

        val imageArray = IntArray(width * height)
        val outputArray = IntArray(width * height)
        // Window half-size in pixels. For example, width 1000 with kernelSize 1 gives 500, so each
        // window spans most of the image.
        val blockSize = ((width / kernelSize) * 0.5).toInt()
        // c is a percentage. With c = 50 this is 0.5, so a pixel turns white when it is brighter
        // than half of its local mean.
        val concern = 1 - c / 100.0

        // Takes height × width longs, so a 1000×1000 image needs about 8 MB. Long avoids overflow,
        // since sums reach 255 × pixel count.
        val integralImage = Array(height) { LongArray(width) }

        inputImage.getPixels(imageArray, 0, width, 0, 0, width, height)
        // The output starts as a copy of outputImage's pixels, so only pixels that pass the test
        // below are changed.
        outputImage.getPixels(outputArray, 0, width, 0, 0, width, height)

        for (h in 0 until height) {
            for (w in 0 until width) {
                // Reads only the low byte (blue). This is enough because toGrayscale writes the
                // same value into all three channels.
                val temp = imageArray[h * width + w] and 0xff
                val left = if (w < 1) 0L else integralImage[h][w - 1]
                val up = if (h < 1) 0L else integralImage[h - 1][w]
                val upleft = if (h < 1 || w < 1) 0L else integralImage[h - 1][w - 1]
                // Standard integral-image recurrence: the sum of everything above and to the left,
                // with the doubly counted upper-left block subtracted once.
                integralImage[h][w] = left + up - upleft + temp
            }
        }

        for (h in 0 until height) {
            for (w in 0 until width) {
                val mean = boxMean(integralImage, w, h, blockSize)
                // For example, with a mean of 120 and concern 0.5, any gray value above 60 becomes
                // white.
                if ((imageArray[h * width + w] and 0xff) > mean * concern) {
                    outputArray[h * width + w] = Color.WHITE
                }
            }
        }

        // ARGB_4444 keeps 4 bits per channel, which is enough for a mostly two-tone result.
        val outputImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
        outputImage.setPixels(outputArray, 0, width, 0, 0, width, height)

        return outputImage
    }

    /**
     * Averages the pixel values in a square window of radius boxSize + 1 around (col, row),
     * clipped to the image. It combines corner entries of the integral image instead of summing
     * pixels one by one.
     */
    private fun boxMean(integralImage: Array<LongArray>, col: Int, row: Int, boxSize: Int): Double {
        val iiWidth = integralImage[0].size
        val iiHeight = integralImage.size

        var xmin = col - boxSize - 1
        if (xmin < 0) xmin = 0
        var xmax = col + boxSize + 1
        // Clamping keeps the window inside the table. For example, col 10 with boxSize 500 gives
        // xmin -491 → 0 and xmax 511.
        if (xmax > iiWidth - 1) xmax = iiWidth - 1

        var ymin = row - boxSize - 1
        if (ymin < 0) ymin = 0
        var ymax = row + boxSize + 1
        if (ymax > iiHeight - 1) ymax = iiHeight - 1

        val sum = integralImage[ymax][xmax] - (if (ymin == 0) 0L else integralImage[ymin - 1][xmax]) - (if (xmin == 0) 0L else integralImage[ymax][xmin - 1]) + (if (ymin == 0 && xmin == 0) integralImage[0][0] else if (ymin != 0 && xmin == 0) integralImage[ymin - 1][0] else if (ymin == 0 && xmin != 0) integralImage[0][xmin - 1] else integralImage[ymin - 1][xmin - 1])

        // Divides by the clipped window's pixel count, so windows at the edges average over fewer
        // pixels.
        return sum.toDouble() / ((ymax - ymin + 1) * (xmax - xmin + 1)).toDouble()
    }

    /**
     * Converts to luminance with fixed RGB weights and writes an opaque gray copy. The input is
     * not changed.
     */
    private fun toGrayscale(bmpOriginal: Bitmap): Bitmap{
        val width = bmpOriginal.width
        val height = bmpOriginal.height
        val grayArray = IntArray(width * height)
        bmpOriginal.getPixels(grayArray, 0, width, 0, 0, width, height)

        for (h in 0 until height) {
            for (w in 0 until width) {
                val tmp = grayArray[h * width + w]
                // Weights are 0.3, 0.59 and 0.11. Pure red (255, 0, 0) gives 76.5, which truncates
                // to 76.
                val value = ((((tmp and 0xff0000) shr 16).toFloat() * 0.3) + (((tmp and 0xff00) shr 8).toFloat() * 0.59) + ((tmp and 0xff).toFloat() * 0.11)).toInt()
                grayArray[h * width + w] = (0xFF shl 24) or (value shl 16) or (value shl 8) or value
            }
        }
        // Alpha is forced to 0xFF above, so the output has no transparency.
        val grayImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
        grayImage.setPixels(grayArray, 0, width, 0, 0, width, height)

        return grayImage
    }

    /**
     * Scales both axes by the same factor so the width matches. For example, 2000×1500 scaled to
     * width 1000 uses 0.5 and gives 1000×750. Upscaling happens too when width is larger. Returns
     * null only for a null input.
     */
    fun scaleToWidth(bitmap: Bitmap?, width: Int, isRecycle: Boolean): Bitmap? {
        var bitmapTemp = bitmap ?: return null
        try {
            val matrix = Matrix()
            val scale = width.toFloat() / bitmapTemp.width
            matrix.postScale(scale, scale)
            bitmapTemp = Bitmap.createBitmap(
                bitmapTemp, 0, 0, bitmapTemp.width, bitmapTemp.height, matrix, true
            )
            // createBitmap may hand back the source itself, so the source is recycled only when a
            // distinct bitmap came back.
            if (isRecycle && !bitmap.isRecycled && bitmap != bitmapTemp) {
                bitmap.recycle()
            }
            return bitmapTemp
        } catch (e: Exception){
            // If createBitmap threw, bitmapTemp still refers to the unscaled input.
            return bitmapTemp
        }
    }

    /**
     * Fits the bitmap inside maxWidth × maxHeight while keeping its aspect ratio. The input is
     * always recycled when a new bitmap results. Returns null for a null or recycled input or a
     * non-positive limit.
     */
    @JvmStatic
    fun scaleToFit(bitmap: Bitmap?, maxWidth: Float, maxHeight: Float): Bitmap? {
        var bitmapTemp = bitmap ?: return null
        if (bitmap.isRecycled) return null
        if (maxWidth <= 0f || maxHeight <= 0f) return null
        try {
            val height = bitmap.height
            val width = bitmap.width
            val multiple: Float

            // Picks the ratio of the more constrained side. For example, 4000×3000 into 1000×1000
            // compares 3 with 4, takes maxWidth / width = 0.25 and gives 1000×750. Smaller images
            // are enlarged.
            multiple = if (height / maxHeight > width / maxWidth) {
                maxHeight / height
            } else {
                maxWidth / width
            }

            val matrix = Matrix()
            matrix.preScale(multiple, multiple)
            bitmapTemp =
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            if (!bitmap.isRecycled && (bitmap != bitmapTemp)) {
                bitmap.recycle()
            }
            return bitmapTemp
        } catch (e: Exception){
            return bitmapTemp
        }
    }

    /**
     * Rotates by the given degrees about the origin. The input is recycled when a new bitmap is
     * produced, and a null or recycled input gives null.
     */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap?, rotationAngleDegree: Float): Bitmap? {
        var bitmapTemp = bitmap ?: return null
        if (bitmap.isRecycled) return null
        // A zero angle returns the same object, so nothing is recycled.
        if (rotationAngleDegree == 0f) return bitmap
        try {
            val matrix = Matrix()
            matrix.setRotate(rotationAngleDegree)
            // createBitmap sizes the result to the rotated bounds, so a 90° turn swaps width and
            // height.
            bitmapTemp =
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
            if (!bitmap.isRecycled && bitmap != bitmapTemp) {
                bitmap.recycle()
            }
            return bitmapTemp
        } catch (e: Exception){
            return bitmapTemp
        }
    }

    @JvmStatic
    suspend fun loadBitmapFromFile(context: Context, file: File?): Bitmap? {
        if (file == null) return null
        if (!file.exists()) return null
        val bitmap = withContext(Dispatchers.IO){
            // Memory cache is off and the disk cache is only read, so each call decodes the file
            // again. RGB_565 is not allowed, so the result keeps full color depth.
            val request = ImageRequest.Builder(context)
                .data(file)
                .placeholder(ColorDrawable(Color.WHITE))
                .memoryCachePolicy(CachePolicy.DISABLED)
                .diskCachePolicy(CachePolicy.READ_ONLY)
                .error(ColorDrawable(Color.WHITE))
                .allowHardware(true)
                .allowRgb565(false)
                .allowConversionToBitmap(true)
                .build()
            val imageLoader = context.imageLoader
            val result = imageLoader.execute(request)
            val drawable: Drawable? = result.drawable
            // A ColorDrawable reports an intrinsic size of -1. This check therefore rejects the
            // white error or placeholder drawable and yields null instead of a blank bitmap.
            if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0){
                return@withContext drawable.toBitmap()
            } else {
                return@withContext null
            }
        }
        return bitmap
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. A null or empty path, or any read error,
     * gives 0.
     */
    @JvmStatic
    fun getExifRotation(imageFilePath: String?): Int {
        if (imageFilePath == null || imageFilePath.isEmpty()) return 0
        var exifImage: ExifInterface? = null
        var rotate = 0
        try {
            exifImage = ExifInterface(imageFilePath)
            val orientation: Int =
                exifImage.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            // Only values 3, 6 and 8 rotate. The default 1 and every other value, including the
            // mirrored ones, give 0.
            when (orientation) {
                3 -> rotate = 180
                6 -> rotate = 90
                8 -> rotate = 270
            }
            return rotate
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * Decodes the file at sourcePath and writes it back over the same path. Returns false for an
     * empty path, a failed decode or a failed write.
     */
    @JvmStatic
    suspend fun rotatePictureForJpg(
        context: Context, sourcePath: String?
    ): Boolean {

        if (sourcePath.isNullOrEmpty()) {
            return false
        }
        return withContext(Dispatchers.IO) {
            val bitmap: Bitmap? = loadBitmapFromFile(context, File(sourcePath))
            if (bitmap == null){
                return@withContext false
            }
            var isSuccess = false
            try {
                // loadBitmapFromFile has already turned the picture by its EXIF orientation, and
                // writeBitmap writes no EXIF tag, so the file keeps that orientation. Overwrites
                // the source file in writeBitmap's default format and quality.
                isSuccess = writeBitmap(bitmap, File(sourcePath))
            } catch (e: Exception) {
                isSuccess = false
            } finally {
                // The decoded bitmap belongs to this method, so it is recycled whether or not the
                // write succeeded.
                if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
            }
            isSuccess
        }
    }

    /**
     * Compresses the bitmap into the file, replacing its contents. It returns true once compress
     * and flush finish without throwing.
     */
    @JvmStatic
    fun writeBitmap(bitmap: Bitmap?, file: File?, quality: Int = 80, type: String = "png"): Boolean {
        if (bitmap == null) return false
        if (file == null) return false
        if (bitmap.isRecycled) return false
        // If the file is still missing after the creation attempt, the next check returns false
        // before any stream is opened.
        if (!file.exists()){
            FileUtilsExtension.createFileOrDirectory(file, true)
        }
        if (!file.exists()) return false
        try {
            val fileOutputStream = FileOutputStream(file)
            try {
                // The comparison ignores case. Any type other than "png" produces JPEG, and PNG
                // ignores quality because it is lossless.
                if (type.equals("png", true)){
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality , fileOutputStream)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality , fileOutputStream)
                }
                fileOutputStream.flush()
            } catch (e: Exception) {
                return false
            } finally {
                // errors while closing are ignored
                runCatching { fileOutputStream.close() }
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Writes the bitmap to a new timestamp-named file in dir and returns its canonical path, or
     * null on any failure.
     */
    @JvmStatic
    fun saveBitmapToTempFile(bitmap: Bitmap?, dir: String, type: String): String? {
        if (bitmap == null) return null
        if (bitmap.isRecycled) return null
        // The comparison is case-sensitive, so "PNG" becomes a .jpeg file written as JPEG.
        val fileType = if (type == "png"){
            ".png"
        } else {
            ".jpeg"
        }
        val tempFile = File(dir, "PRO${FileUtilsExtension.currentTimestamp()}${fileType}")
        if (!tempFile.exists()){
            FileUtilsExtension.createFileOrDirectory(tempFile, true)
        }
        if (!tempFile.exists()) return null
        // Passes "png" or "jpeg" so the encoding matches the extension. The default quality of 80
        // applies.
        return if (writeBitmap(bitmap, tempFile, type = fileType.removePrefix("."))){
            tempFile.canonicalPath
        } else {
            null
        }
    }

    /**
     * 返回结果 Bundle("isSuccess"=true，"file"="filepath")
     * or Bundle("isSuccess"=false，"file"=null)
     */
    @JvmStatic
    fun createPdfFromImages(context: Context, _pdfData: LocalScanData?, pages: List<LocalScanItemData>?, outputFile: File?): Bundle{
        fun createSuccessResult(file: File?): Bundle {
            // Success can still carry a null path if the output file does not exist afterwards.
            val path = if (file != null && file.exists()) file.canonicalPath else null
            return Bundle().apply {
                putBoolean("isSuccess", true)
                putSerializable("file", path)
            }
        }

        fun createFailureResult(): Bundle {
            return Bundle().apply {
                putBoolean("isSuccess", false)
                putSerializable("file", null)
            }
        }

        // Failure is returned for a null output file, an empty page list, a false result from the
        // library or a thrown exception.
        if (outputFile == null) return createFailureResult()
        val images = mutableListOf<String>()
        // Page order is kept, and null entries are skipped.
        for (i in 0 until (pages?.size ?: 0)){
            pages?.getOrNull(i)?.let {
                images.add(it.absolutepath)
            }
        }
        // Maps the stored page-size name to a library size. A null or unrecognised name falls back
        // to ARCH_A.
        val pageSize = when (_pdfData?.pagesize) {
            CPDFPage.PageSize.A3.name -> CPDFPage.PageSize.A3
            CPDFPage.PageSize.A4.name -> CPDFPage.PageSize.A4
            CPDFPage.PageSize.A5.name -> CPDFPage.PageSize.A5
            CPDFPage.PageSize.B5.name -> CPDFPage.PageSize.B5
            LocalScanData.US_Legal -> CPDFPage.PageSize.LEGAL
            else -> CPDFPage.PageSize.ARCH_A
        }
        var data: Bundle
        if (images.isNotEmpty()) {
            try {
                val result = CPDFDocumentUtils.createDocumentByFitImages(
                    context, outputFile.canonicalPath, images.toTypedArray(), pageSize)
                data = if (result) {
                    createSuccessResult(outputFile)
                } else {
                    createFailureResult()
                }
            } catch (e: Exception) {
                data = createFailureResult()
            }
        } else {
            data = createFailureResult()
        }
        return data
    }

    fun binarize(src: Bitmap?): Bitmap? {
        if (src == null) return null
        val gray = toGrayscale(src)
        // Thresholds against src itself, so bright areas become white and the rest keeps its
        // original color. The returned bitmap is new, and src is not recycled.
        return adaptiveThreshold(gray, src,1, 50)
    }

}
