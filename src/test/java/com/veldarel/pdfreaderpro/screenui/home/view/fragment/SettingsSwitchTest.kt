package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.os.Looper
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J30: the settings screen's crop-correct switch changes the stored setting it shows. */
@RunWith(RobolectricTestRunner::class)
class SettingsSwitchTest {

    @Test
    fun cropCorrectSwitchStoresItsState() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = ProSettingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val before = SpUtils.getInstance().isSettingCropCorrect()

        settings.requireView().findViewById<Switch>(R.id.firstSwitch)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(!before, SpUtils.getInstance().isSettingCropCorrect())
    }
}
