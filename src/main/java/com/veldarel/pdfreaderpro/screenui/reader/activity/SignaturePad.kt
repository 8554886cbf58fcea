package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.StoragePaths
import java.io.File
import java.io.FileOutputStream

/**
 * The surface a signature is written on with a finger; [save] writes what was drawn as a PNG in
 * the signature folder and gives its path (null when nothing was drawn).
 */
internal class SignaturePad(context: Context) : View(context) {
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> path.lineTo(event.x, event.y)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    fun save(): String? {
        if (path.isEmpty || width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawPath(path, paint)
        val file = File(StoragePaths.getInstance().getSignPicturePath(context), "${System.currentTimeMillis()}.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.canonicalPath
    }

    companion object {
        /** The pad over a cancel/save row, as the activity's content. */
        fun attach(activity: Activity, onCancel: () -> Unit, onSaved: (String) -> Unit): SignaturePad {
            val pad = SignaturePad(activity).apply { setBackgroundColor(Color.WHITE) }
            val buttons = LinearLayout(activity).apply {
                gravity = Gravity.END
                addView(Button(activity).apply {
                    id = R.id.signature_cancel
                    setText(R.string.cancel)
                    setOnClickListener { onCancel() }
                })
                addView(Button(activity).apply {
                    id = R.id.signature_save
                    setText(R.string.confirm)
                    setOnClickListener { pad.save()?.let(onSaved) }
                })
            }
            activity.setContentView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(pad, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
                addView(buttons)
            })
            return pad
        }
    }
}
