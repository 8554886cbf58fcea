/*
 * Starts ProMainActivity, gives it window focus, and expects a RateUsPopupWindow to be showing. It
 * checks the card's title and its five-star button text against string resources, then clicks
 * close and, after one second of looper time, expects the popup to be dismissed.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.popupwindow

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen, on regaining focus (e.g. after a theme colour is chosen), asks for a rating;
 * the card shows its title and buttons in words, and its close button dismisses it. */
@RunWith(RobolectricTestRunner::class)
class RateUsPopupTest {

    @Test
    fun rateUsShowsOnFocusAndCloses() {
        // Storage is created before the main screen starts.
        DocsTestStorage.create()
        val main = Robolectric.buildActivity(ProMainActivity::class.java).setup()
        // Simulates the window gaining focus, the event the popup is expected to follow.
        main.windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        // The application shadow records the latest popup window; the type check below also fails
        // when it is null.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup is RateUsPopupWindow && popup.isShowing)
        val card = popup.contentView
        assertEquals(main.get().getString(R.string.rate_us_title), card.findViewById<TextView>(R.id.title_text_view)!!.text)
        assertEquals(main.get().getString(R.string.settings_rate), card.findViewById<TextView>(R.id.id_rate_us_five_star)!!.text)

        card.findViewById<View>(R.id.id_rate_us_close)!!.performClick()
        // Runs one second of posted main-looper work so that any delayed dismissal has run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(popup.isShowing)
    }
}
