/*
 * Builds the text-stamp editor, types "Checked" into it and clicks save, then builds the stamp
 * screen from scratch and checks that its presenter's text-stamp adapter holds exactly that one
 * stamp. The two activities share no objects in the test, so the stamp can only reach the second
 * screen through what the editor saved.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.view.View
import android.widget.EditText
import com.veldarel.pdfreaderpro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J16 (stamp): a text stamp made in TextStampCreateActivity is listed on the stamp screen's custom
 * tab (a standard stamp handed to the reader: ReaderAnnotateTest). */
@RunWith(RobolectricTestRunner::class)
class StampAnnotActivityTest {
    @Test
    fun madeTextStampIsListed() {
        val editor = Robolectric.buildActivity(TextStampCreateActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.text_stamp_content)!!.setText("Checked")
        editor.findViewById<View>(R.id.text_stamp_save)!!.performClick()
        // isFinishing confirms the save click closed the editor before the stamp screen is built.
        assertTrue(editor.isFinishing)

        val activity = Robolectric.buildActivity(StampAnnotActivity::class.java).setup().get()
        val items = activity.presenter.textStampRecycleViewAdapter.items
        assertEquals(1, items.size)
        // The !! turns a missing config into an exception, which also fails the test.
        assertEquals("Checked", items[0].config!!.content)
    }
}
