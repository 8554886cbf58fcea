package com.veldarel.pdfreaderpro.screenui.reader

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.findFirst
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.idle
import com.veldarel.pdfreaderpro.screenui.reader.ReaderScreen.typeIntoInputDialog
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.cos.COSName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import com.veldarel.pdfreaderpro.screenui.reader.activity.StampAnnotActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.SignatureAnnotActivity
import com.veldarel.pdfreaderpro.screenui.reader.popu.PopuLinkAnnot
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI
import org.junit.Assert.assertTrue
import com.veldarel.pdfreaderpro.screenui.reader.activity.TextStampCreateActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFEditType
import org.robolectric.shadows.ShadowToast
import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.widget.ImageView
import com.veldarel.pdfreaderpro.screenui.reader.activity.TakePictureActivity

/**
 * J16 through the reading screen: a tool picked on the bottom annotation bar (the annotation
 * presenter sets the reader up), a touch on the page creates the annotation, the reader's save
 * writes it, and the file read back holds it.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderAnnotateTest {
    private lateinit var file: File
    private lateinit var activity: PdfReadersActivity

    /** A one-page PDF with a line of text, opened in the reader as a VIEW intent. */
    private fun open(extra: (PDDocument, PDPage) -> Unit = { _, _ -> }) {
        file = ReaderScreen.pdf(File(DocsTestStorage.create(), "annot.pdf"), 1, extra = extra)
        activity = ReaderScreen.open(file)
        ReaderScreen.idleUntil(20_000) { ReaderScreen.page(activity) != null }
        idle(300)
    }

    private fun pickTool(position: Int) = ReaderScreen.pickTool(activity, position)

    private fun drag(x0: Float, y0: Float, x1: Float, y1: Float) = ReaderScreen.drag(activity, x0, y0, x1, y1)

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun saved() = ReaderScreen.saved(activity, file)

    /** Taps the first row of a list on the stamp screen (laid out at a phone's size). */
    private fun tapFirst(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun noteToolPlacesANoteWithTheTypedText() {
        open()
        pickTool(0)
        drag(100f, 500f, 100f, 500f)
        val note = dialog("NoteDialog").requireDialog().window!!.decorView
        note.findViewById<EditText>(R.id.note_input)!!.setText("remember this")
        note.findViewById<View>(R.id.id_note_save)!!.performClick()
        idle()
        val annots = saved()
        assertEquals("Text", annots.single().subtype)
        assertEquals("remember this", annots.single().contents)
    }

    @Test
    fun highlightToolMarksTheTextADragRunsOver() {
        open()
        pickTool(1)
        drag(73f, 710f, 330f, 710f)
        val highlight = saved().single()
        assertEquals("Highlight", highlight.subtype)
    }

    @Test
    fun shapeToolDrawsASquare() {
        open()
        pickTool(6)
        drag(100f, 300f, 250f, 150f)
        // The toolbar gives way to the tool's own bar; back leaves the tool and brings it back.
        val setting = activity.toolbar.findViewById<View>(R.id.iv_setting)!!
        assertFalse(setting.isShown)
        activity.onBackPressed()
        idle(300)
        assertTrue(setting.isShown)
        val square = saved().single()
        assertEquals("Square", square.subtype)
        assertEquals(100f, square.rectangle.lowerLeftX, 3f)
        assertEquals(300f, square.rectangle.upperRightY, 3f)
    }

    @Test
    fun arrowChosenInTheShapeSettingsRunsFromDragStartToEnd() {
        open()
        pickTool(6)
        activity.findViewById<View>(R.id.id_shape_sp_arrow)!!.performClick()
        idle(300)
        drag(100f, 300f, 250f, 150f)
        val arrow = saved().single()
        assertEquals("Line", arrow.subtype)
        assertEquals(listOf(100f, 300f, 250f, 150f), arrow.cosObject.getCOSArray(COSName.L).toFloatArray().toList())
        assertEquals("OpenArrow", arrow.cosObject.getCOSArray(COSName.LE).getName(1))
        assertTrue(arrow.rectangle.lowerLeftX in 50f..100f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inkToolKeepsTheStrokeLeftAfterUndoRedoAndTheEraser() {
        open()
        pickTool(5)
        drag(100f, 400f, 200f, 500f)
        val page = ReaderScreen.page(activity)!!
        val shown = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also { page.draw(Canvas(it)) }
        val size = activity.getPdfView()!!.pdfDocument.pageAtIndex(0).size
        assertEquals("the stroke shows while drawing", Color.RED,
            shown.getPixel((150 * page.width / size.width()).toInt(), ((size.height() - 450) * page.height / size.height()).toInt()))
        drag(300f, 400f, 350f, 300f)
        drag(400f, 200f, 500f, 250f)
        val menu = activity.getInkMenu()
        for (button in listOf(R.id.undo_button, R.id.undo_button, R.id.button6_020d, R.id.button4_020b)) {
            Thread.sleep(60) // the menu drops a second tap within 50 ms (wall clock)
            menu.findViewById<View>(button)!!.performClick()
            idle(200)
        }
        drag(90f, 450f, 210f, 450f)
        menu.findViewById<View>(R.id.button3_020a)!!.performClick()
        idle(200)
        assertTrue("the toolbar can undo the stroke", activity.toolbar.findViewById<View>(R.id.id_regret_undo)!!.isEnabled)
        val ink = saved().single()
        assertEquals("Ink", ink.subtype)
        assertEquals(1, ink.cosObject.getCOSArray(COSName.INKLIST).size())
        assertTrue(ink.rectangle.lowerLeftX > 280f && ink.rectangle.upperRightX < 370f)
    }

    @Test
    fun freeTextToolPlacesTheTypedText() {
        open()
        pickTool(7)
        drag(100f, 400f, 100f, 400f)
        typeIntoInputDialog("typed on the page")
        val freeText = saved().single()
        assertEquals("FreeText", freeText.subtype)
        assertEquals("typed on the page", freeText.contents)
    }

    /** The free-text panel's font chooser (four fifths of the screen wide) sets the font of the next free text. */
    @Test
    fun fontChosenInTheFreeTextSettingsReachesTheNextFreeText() {
        open()
        pickTool(7)
        activity.findViewById<View>(R.id.radio_box)!!.performClick()
        idle(300)
        val fonts = dialog("TypeFaceSettingDialog").requireDialog().window!!
        assertEquals(activity.resources.displayMetrics.widthPixels * 4 / 5, fonts.decorView.width)
        fonts.decorView.findViewById<View>(R.id.radio_option3)!!.performClick()
        idle()
        drag(100f, 400f, 100f, 400f)
        typeIntoInputDialog("in Times")
        val da = saved().single().cosObject.getString(COSName.DA)
        assertTrue(da, da.startsWith("/TiRo "))
    }

    @Test
    fun standardStampChosenOnTheStampScreenIsPlacedWhereTapped() {
        open()
        pickTool(9)
        val started = shadowOf(activity).nextStartedActivity
        val stamps = Robolectric.buildActivity(StampAnnotActivity::class.java, started).setup().get()
        tapFirst(stamps.findViewById(R.id.standardStampList)!!)
        idle(700)
        assertTrue(stamps.isFinishing)
        drag(300f, 400f, 300f, 400f)
        val stamp = saved().single()
        assertEquals("Stamp", stamp.subtype)
        assertEquals(300f, (stamp.rectangle.lowerLeftX + stamp.rectangle.upperRightX) / 2, 3f)
    }

    @Test
    fun textStampMadeOnTheStampScreenIsPlacedWhereTapped() {
        open()
        pickTool(9)
        val screen = Robolectric.buildActivity(StampAnnotActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val stamps = screen.get()
        stamps.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        for (button in listOf(R.id.fab, R.id.btnTextStamp)) {
            stamps.findViewById<View>(button)!!.performClick()
            idle(700)
        }
        val create = Robolectric.buildActivity(TextStampCreateActivity::class.java, shadowOf(stamps).nextStartedActivity).setup().get()
        create.findViewById<EditText>(R.id.text_stamp_content)!!.setText("APPROVED")
        create.findViewById<View>(R.id.text_stamp_save)!!.performClick()
        screen.pause().resume()
        idle(700)
        tapFirst(stamps.findViewById(R.id.textStampList)!!)
        idle(700)
        drag(300f, 400f, 300f, 400f)
        val stamp = saved().single()
        assertEquals("Stamp", stamp.subtype)
        assertEquals("APPROVED", stamp.cosObject.getString("StampText"))
    }

    @Test
    fun imageStampPickedFromTheGalleryIsPlacedWhereTapped() {
        open()
        pickTool(11)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.btn_gallery)!!.performClick()
        idle(300)
        val png = File(activity.cacheDir, "logo.png")
        png.outputStream().use {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        ReaderScreen.idleUntil(1000) { false }
        drag(300f, 400f, 300f, 400f)
        val stamp = saved().single()
        assertEquals("Stamp", stamp.subtype)
        assertEquals(2f, stamp.rectangle.width / stamp.rectangle.height, 0.05f)
    }

    @Test
    fun cameraPictureTaggedAsTurnedIsShownUprightForReview() {
        open()
        val jpeg = File(activity.cacheDir, "shot.jpg")
        jpeg.outputStream().use {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        ExifInterface(jpeg.path).run { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        System.setProperty("scan.camera.image", jpeg.path)
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            pickTool(11)
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btn_camera)!!.performClick()
            idle(300)
            val camera = Robolectric.buildActivity(TakePictureActivity::class.java,
                shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
            camera.findViewById<View>(R.id.capture_button)!!.performClick()
            val photo = camera.findViewById<ImageView>(R.id.id_photo)!!
            ReaderScreen.idleUntil(5000) { photo.drawable is BitmapDrawable }
            val shown = (photo.drawable as BitmapDrawable).bitmap
            assertEquals(0.5f, shown.width.toFloat() / shown.height, 0.05f)
        } finally {
            System.clearProperty("scan.camera.image")
        }
    }

    @Test
    fun signatureDrawnOnThePadIsPlacedWhereTapped() {
        open()
        pickTool(8)
        val pad = Robolectric.buildActivity(SignatureAnnotActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val padView = (pad.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup).getChildAt(0)
        val t = SystemClock.uptimeMillis()
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120f, 60f, 0))
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200f, 30f, 0))
        pad.findViewById<View>(android.R.id.button1)!!.performClick()
        idle(300)
        assertTrue(pad.isFinishing)
        drag(300f, 200f, 300f, 200f)
        assertEquals("Stamp", saved().single().subtype)
    }

    @Test
    fun linkToolLinksTheDraggedAreaToTheTypedWebsite() {
        open()
        pickTool(12)
        drag(100f, 300f, 300f, 260f)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as PopuLinkAnnot
        findFirst(popup.contentView, EditText::class.java)!!.setText("example.com")
        val ok = (popup.contentView as android.view.ViewGroup).let { it.getChildAt(it.childCount - 1) as android.view.ViewGroup }
        ok.getChildAt(1).performClick()
        idle()
        val link = saved().single() as PDAnnotationLink
        assertEquals("http://example.com", (link.action as PDActionURI).uri)
    }

    /** J24: content editing stands behind the purchase gate; an unpaid user is sent to sign in or upgrade. */
    @Test
    fun contentEditingAsksAnUnpaidUserToUpgradeAndEditsNothing() {
        open()
        activity.toolbar.findViewById<View>(R.id.id_readers_content_editor)!!.performClick()
        ReaderScreen.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNotEquals(CPDFReaderView.ViewMode.PDFEDIT, activity.getPdfView()!!.viewMode)
        assertFalse(activity.contentEditorPresenter.isEditMode2())
    }

    /** J24 behind the gate (entered by the test itself): the edit bar's text tool reaches its handler. */
    @Test
    fun editBarTextToolIsChosenInEditMode() {
        open()
        activity.contentEditorPresenter.setEditMode(true, PDFEditType.LoadTextImage)
        idle(300)
        val text = activity.bottomBar.findViewById<View>(R.id.iv_edit_text)!!
        assertTrue(text.isShown)
        text.performClick()
        idle()
        assertTrue(text.isSelected)
        assertEquals(activity.getString(R.string.ms_protail_1_content), ShadowToast.getTextOfLatestToast())
    }
}
