package com.veldarel.pdfreaderpro.screenui.reader

import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J16 voice: the bottom bar's voice tool and a tap on the page place a sound annotation there. */
@RunWith(RobolectricTestRunner::class)
class ReaderVoiceTest {

    @Test
    fun voiceToolPlacesASoundAnnotationWhereTapped() {
        val file = ReaderScreen.pdf(File(DocsTestStorage.create(), "voice.pdf"), 1)
        val activity = ReaderScreen.open(file)
        ReaderScreen.pickTool(activity, 10)
        ReaderScreen.drag(activity, 200f, 400f, 200f, 400f)
        val sound = ReaderScreen.saved(activity, file).single()
        assertEquals("Sound", sound.subtype)
        assertEquals(200f, sound.rectangle.lowerLeftX + sound.rectangle.width / 2, 2f)
        assertEquals(400f, sound.rectangle.lowerLeftY + sound.rectangle.height / 2, 2f)
        // nothing recorded yet
        assertNull(sound.cosObject.getDictionaryObject("SoundFile"))
    }
}
