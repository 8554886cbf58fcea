/*
 * Builds the signing screen in code and reports its two outcomes over EventBusHelper: the saved
 * PNG's path on Done, or a cancel event with an empty payload on Cancel or Back. signatureLayout
 * and SignaturePadView are shared with SignatureEditActivity, which returns the same path as an
 * activity result instead. The pad keeps every stroke as a Path. It draws them on screen and draws
 * them again, with the same paint, into an off-screen bitmap when saving.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import unnamed.EventBusHelper
import java.io.File
import java.io.FileOutputStream

/**
 * The signature tool's screen: the user signs on a pad; Done saves the signature as a PNG and
 * hands its path to the reader ("Signature annotation related attribute setting"), which then
 * places it as a stamp where the page is tapped. Cancel tells the reader the tool was left.
 */
class SignatureAnnotActivity : AppCompatActivity() {

    private lateinit var pad: SignaturePadView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pad gets a fixed resource id so the view has a stable id in the hierarchy.
        pad = SignaturePadView(this).apply { id = com.veldarel.pdfreaderpro.R.id.signature_pad }
        // The method references tie the layout's Done and Cancel buttons to this activity; the
        // Clear button is wired inside the layout itself.
        setContentView(signatureLayout(this, pad, ::onDone, ::onCancel))
    }

    private fun onDone() {
        // save returns null while no stroke exists, so Done on an empty pad does nothing and the
        // screen stays open.
        val file = pad.save(this) ?: return
        // Only the file's absolute path travels over the event bus, not the bitmap. The event is
        // posted before finish().
        EventBusHelper.post("Signature annotation related attribute setting", file.absolutePath)
        finish()
    }

    private fun onCancel() {
        // Cancel carries no data, so the payload is an empty string.
        EventBusHelper.post("Document annotation cancel", "")
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through the same path as Cancel, so the reader gets the cancel event in both
        // cases.
        onCancel()
    }
}

/** Pad (a grey box on the white screen), then a row of Clear, Cancel and Done buttons. */
internal fun signatureLayout(context: Context, pad: SignaturePadView, onDone: () -> Unit, onCancel: () -> Unit): View {
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }
    // 16 dp converted to pixels: at density 2.0 the margin is 32 px.
    val margin = (16 * context.resources.displayMetrics.density).toInt()
    pad.setBackgroundColor(0xFFEEEEEE.toInt())
    // Height 0 with weight 1 makes the pad fill all vertical space left over once the button row
    // has taken its wrap-content height.
    root.addView(pad, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f).apply { setMargins(margin, margin, margin, margin) })
    val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    // A lambda, so each button gets its own params object; width 0 with weight 1 splits the row
    // into three equal widths.
    val each = { LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f) }
    buttons.addView(Button(context).apply { id = android.R.id.button3; text = "Clear"; setOnClickListener { pad.clear() } }, each())
    buttons.addView(Button(context).apply { id = android.R.id.button2; text = "Cancel"; setOnClickListener { onCancel() } }, each())
    buttons.addView(Button(context).apply { id = android.R.id.button1; text = "Done"; setOnClickListener { onDone() } }, each())
    root.addView(buttons)
    return root
}

/** A pad that records the finger's strokes and draws them in black. */
internal class SignaturePadView(context: Context) : View(context) {

    /**
     * One Path per finger stroke, drawn in list order, so later strokes paint over earlier ones;
     * isEmpty and save both depend on this list.
     */
    private val strokes = ArrayList<Path>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // Paint stroke width is in pixels, not dp, so the line looks thinner on denser screens.
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    fun isEmpty() = strokes.isEmpty()

    fun clear() {
        strokes.clear()
        invalidate()
    }

    /** Adds one stroke through the given points (view coordinates). */
    fun addStroke(vararg points: Pair<Float, Float>) {
        // An empty call adds nothing; otherwise the first point starts the path and each following
        // point extends it with a straight segment.
        if (points.isEmpty()) return
        val path = Path()
        path.moveTo(points[0].first, points[0].second)
        for (i in 1 until points.size) path.lineTo(points[i].first, points[i].second)
        strokes.add(path)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // A touch-down starts a new stroke at the finger's position.
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(event.x, event.y) })
            // Moves and the lift extend the newest stroke; lastOrNull keeps a move with no
            // preceding down from failing.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> strokes.lastOrNull()?.lineTo(event.x, event.y)
        }
        invalidate()
        // Returning true claims the gesture, so the view keeps receiving the following MOVE and UP
        // events.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it, paint) }
    }

    /** Writes the signature (transparent background) to a PNG in the cache; null when unsigned. */
    fun save(context: Context): File? {
        // An unsigned pad yields no file, which callers treat as "nothing to save".
        if (isEmpty()) return null
        // createBitmap rejects a zero width or height, so coerceAtLeast(1) keeps it valid before
        // layout. A new ARGB_8888 bitmap starts fully transparent, and no background is drawn, so
        // only the ink is kept.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        strokes.forEach { canvas.drawPath(it, paint) }
        // mkdirs is called on every save and has no effect when the folder already exists.
        val dir = File(context.cacheDir, "signature").apply { mkdirs() }
        // The millisecond timestamp gives each save its own file name, so a path handed out
        // earlier is not overwritten by a later signature.
        val file = File(dir, "signature_${System.currentTimeMillis()}.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality value of
        // 100 does not change the output.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
