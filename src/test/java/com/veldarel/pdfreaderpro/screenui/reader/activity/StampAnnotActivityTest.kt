package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.bean.StampAnnotationBean
import com.veldarel.pdfreaderpro.screenui.reader.presenter.StampAnnotPresenter
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EventBusHelper
import unnamed.MessageEvent
import java.time.Duration

/** Waits for the start cycle (then goes to src/test/java/com/veldarel/pdfreaderpro/screenui/reader/activity/).
 * J16 (stamp): tapping a standard stamp hands it to the reader and closes the stamp screen; a text
 * stamp made in TextStampCreateActivity is listed on the stamp screen's custom tab. */
@RunWith(RobolectricTestRunner::class)
class StampAnnotActivityTest {
    private val events = mutableListOf<MessageEvent<*>>()

    @Subscribe
    fun onEvent(event: MessageEvent<*>) {
        events += event
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    @Test
    fun standardStampIsHandedToTheReader() {
        EventBusHelper.register(this)
        try {
            val activity = Robolectric.buildActivity(StampAnnotActivity::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.standardStampList)!!
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            val bean = events.first { it.tag == StampAnnotPresenter.STAMP_EVENT }.data as StampAnnotationBean
            assertEquals(StampAnnotationBean.StampType.Standard, bean.stampType)
            assertEquals("Approved", bean.resName)
            assertTrue(activity.isFinishing)
        } finally {
            EventBusHelper.unregister(this)
        }
    }

    @Test
    fun madeTextStampIsListed() {
        val editor = Robolectric.buildActivity(TextStampCreateActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.text_stamp_content)!!.setText("Checked")
        editor.findViewById<View>(R.id.text_stamp_save)!!.performClick()
        assertTrue(editor.isFinishing)

        val activity = Robolectric.buildActivity(StampAnnotActivity::class.java).setup().get()
        val items = activity.presenter.textStampRecycleViewAdapter.items
        assertEquals(1, items.size)
        assertEquals("Checked", items[0].config!!.content)
    }
}
