package com.veldarel.pdfreaderpro.screenui.reader

import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J16 voice: the bottom bar's voice tool and a tap on the page place a sound annotation there. */
@RunWith(RobolectricTestRunner::class)
class ReaderVoiceTest {
    private lateinit var file: File
    private lateinit var activity: PdfReadersActivity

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
        assertEquals(200f, sound.rectangle.lowerLeftX + sound.rectangle.width / 2, 2f)
        assertEquals(400f, sound.rectangle.lowerLeftY + sound.rectangle.height / 2, 2f)
        // nothing recorded yet
        assertNull(sound.cosObject.getDictionaryObject("SoundFile"))
    }

    @Test
    fun menuOfTheNewSoundDeletesIt() {
        placeSound()
        val popup = PdfReadersMenuHelper.popupWindowOf(activity.getPdfView()!!.contextMenuShowListener as PdfReadersMenuHelper)!!
        val list = ReaderScreen.findFirst(popup.contentView, RecyclerView::class.java)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ReaderScreen.idle()
        assertEquals(0, ReaderScreen.saved(activity, file).size)
    }
}
