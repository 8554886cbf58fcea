/*
 * Tests the reader's sound annotations through the screen: the voice tool places one where the
 * page is tapped, a sound already stored in the file is handed to another app as WAV, and the menu
 * of a new sound deletes it. Each test writes a one-page PDF, and the saved file is read back with
 * PDFBox to check what the reader wrote. The file and activity fields are set by each test, or by
 * placeSound, before use.
 */
package com.veldarel.pdfreaderpro.screenui.reader

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import org.apache.pdfbox.cos.COSDictionary
import org.apache.pdfbox.cos.COSName
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J16 voice: the bottom bar's voice tool and a tap on the page place a sound annotation there; a recorded one plays. */
@RunWith(RobolectricTestRunner::class)
class ReaderVoiceTest {
    private lateinit var file: File
    private lateinit var activity: PdfReadersActivity

    /**
     * Picks bottom-bar tool 10, the voice tool, and taps 200,400 pt on the first page with a drag
     * that starts and ends at the same point.
     */
    private fun placeSound() {
        file = ReaderScreen.pdf(File(DocsTestStorage.create(), "voice.pdf"), 1)
        activity = ReaderScreen.open(file)
        ReaderScreen.pickTool(activity, 10)
        ReaderScreen.drag(activity, 200f, 400f, 200f, 400f)
    }

    @Test
    fun voiceToolPlacesASoundAnnotationWhereTapped() {
        placeSound()
        val sound = ReaderScreen.saved(activity, file).single()
        assertEquals("Sound", sound.subtype)
        // The centre of the saved rectangle must lie within 2 pt of the tapped point, for x and y
        // alike.
        assertEquals(200f, sound.rectangle.lowerLeftX + sound.rectangle.width / 2, 2f)
        assertEquals(400f, sound.rectangle.lowerLeftY + sound.rectangle.height / 2, 2f)
        // nothing recorded yet
        assertNull(sound.cosObject.getDictionaryObject("SoundFile"))
    }

    @Test
    fun aSoundRecordedByAnotherProgramPlaysInTheSystemPlayerAsWav() {
        // one second of 16-bit signed samples at 8 kHz under the annotation's standard Sound key
        file = ReaderScreen.pdf(File(DocsTestStorage.create(), "voice.pdf"), 1) { doc, page ->
            val sound = doc.document.createCOSStream()
            sound.createOutputStream().use { it.write(ByteArray(16_000) { i -> (i % 64).toByte() }) }
            sound.setInt(COSName.getPDFName("R"), 8000)
            sound.setInt(COSName.getPDFName("B"), 16)
            sound.setName(COSName.getPDFName("E"), "Signed")
            page.annotations.add(PDAnnotation.createAnnotation(COSDictionary().apply {
                setName(COSName.SUBTYPE, "Sound")
                setItem(COSName.getPDFName("Sound"), sound)
            }).apply { rectangle = PDRectangle(190f, 390f, 20f, 20f) })
        }
        activity = ReaderScreen.open(file)
        ReaderScreen.drag(activity, 200f, 400f, 200f, 400f)
        // A tap on the sound shows a context menu. Its popup is reached through the view's menu
        // listener, and the first row is pressed.
        val popup = PdfReadersMenuHelper.popupWindowOf(activity.getPdfView()!!.contextMenuShowListener as PdfReadersMenuHelper)!!
        ReaderScreen.findFirst(popup.contentView, RecyclerView::class.java)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var played: Intent? = null
        // Playing shows up as a started activity, which Robolectric records instead of launching.
        ReaderScreen.idleUntil { played = shadowOf(activity).nextStartedActivity; played != null }
        assertEquals(Intent.ACTION_VIEW, played!!.action)
        assertTrue(played!!.type, played!!.type!!.startsWith("audio/"))
        // The played Uri is read through the content resolver. Its bytes must start with RIFF and
        // be a 44-byte WAV header plus the 16,000 data bytes.
        val wav = activity.contentResolver.openInputStream(played!!.data!!)!!.use { it.readBytes() }
        assertEquals("RIFF", String(wav, 0, 4))
        assertEquals(44 + 16_000, wav.size)
    }

    @Test
    fun menuOfTheNewSoundDeletesIt() {
        placeSound()
        // Placing the sound leaves its menu showing, so no further tap is needed; the first row
        // deletes it.
        val popup = PdfReadersMenuHelper.popupWindowOf(activity.getPdfView()!!.contextMenuShowListener as PdfReadersMenuHelper)!!
        val list = ReaderScreen.findFirst(popup.contentView, RecyclerView::class.java)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ReaderScreen.idle()
        // After the delete, the saved first page has no annotations at all.
        assertEquals(0, ReaderScreen.saved(activity, file).size)
    }
}
