/*
 * Hosts ProSettingsFragment in a plain FragmentActivity. The first test toggles the crop-correct
 * switch and expects the stored value to flip, whatever it was before. The second test clicks
 * About, takes the intent that was started, builds SettingAboutUsActivity from it, and checks its
 * action bar title and the four rows in its link layout.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.home.view.activity.SettingAboutUsActivity
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * J30: the settings screen's crop-correct switch changes the stored setting it shows; About opens
 * with its title and link rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsSwitchTest {

    @Test
    fun cropCorrectSwitchStoresItsState() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = ProSettingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The value is read before the click, so the test holds whatever the starting setting is.
        val before = SpUtils.getInstance().isSettingCropCorrect()

        // Clicking a Switch toggles its checked state; the stored setting is then expected to
        // follow it.
        settings.requireView().findViewById<Switch>(R.id.firstSwitch)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(!before, SpUtils.getInstance().isSettingCropCorrect())
    }

    @Test
    fun aboutOpensWithItsLinks() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = ProSettingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        settings.requireView().findViewById<View>(R.id.id_setting_about)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Robolectric records started intents instead of launching them, so the About screen is
        // built by hand from the recorded intent.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SettingAboutUsActivity::class.java.name, started.component!!.className)

        val about = Robolectric.buildActivity(SettingAboutUsActivity::class.java, started).setup().get()
        assertEquals(host.getString(R.string.en_1028_Q30), about.supportActionBar!!.title)
        // The link layout is expected to hold exactly four rows.
        assertEquals(4, about.findViewById<LinearLayout>(R.id.layout_link)!!.childCount)
    }
}
