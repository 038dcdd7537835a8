/*
 * Checks that the settings screen saves each choice and shows it again in a newly launched
 * SettingsPage. Units and location frequency go to the "Settings" preferences file, dark mode goes
 * through SharedPreferencesManager, and dark mode also changes AppCompat's process-wide default
 * night mode. The Before hook empties AppCompat's private set of known activity delegates, and the
 * After hook restores follow-system mode, so a mode change made by one test does not reach the
 * next.
 */
package com.norrorel.locationsharing.ui.settings

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** Settings: distance units, how often the location is sent, and dark mode. */
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest {

    /**
     * Looked up on every use instead of once, so each access goes through the current
     * TestHost.context.
     */
    private val settings get() = TestHost.context.getSharedPreferences("Settings", Context.MODE_PRIVATE)

    /** Screens of earlier tests stay created while their looper is gone: a night-mode change must not reach them. */
    @Before
    fun forgetEarlierScreens() {
        // sActivityDelegates is a private static field of AppCompatDelegate, so it is opened by
        // reflection; get(null) reads the static value, which is then cleared.
        val active = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (active.get(null) as MutableCollection<*>).clear()
    }

    @After
    fun followTheSystemAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun open(): SettingsPage {
        TestHost.start()
        return TestHost.launch(SettingsPage::class.java).get()
    }

    @Test
    fun theChosenDistanceUnitsAreStoredAndShownAgain() {
        var page = open()
        page.findViewById<View>(R.id.milesRadioButton).performClick()
        // The choice is written as soon as the radio button is clicked, with no wait.
        assertEquals("Miles", settings.getString("units", null))

        page = TestHost.launch(SettingsPage::class.java).get()
        // The page launched again reads the stored unit, shows it as text and checks the matching
        // button.
        assertEquals("Miles", page.findViewById<TextView>(R.id.km_units).text.toString())
        assertTrue(page.findViewById<RadioButton>(R.id.milesRadioButton).isChecked)
        assertTrue(!page.findViewById<RadioButton>(R.id.kmRadioButton).isChecked)
    }

    @Test
    fun aLocationFrequencyIsStoredInMillisecondsWithAWarning() {
        val page = open()
        // One minute is checked before anything is chosen.
        assertTrue(page.findViewById<RadioButton>(R.id.min1).isChecked)
        page.findViewById<View>(R.id.min15).performClick()

        // 15 minutes is stored as milliseconds in a string: 15 × 60 × 1000 = 900000.
        assertEquals("900000", settings.getString("location_frequency", null))
        assertEquals("15 mins", page.findViewById<TextView>(R.id.time_txt).text.toString())
        assertTrue(!page.findViewById<RadioButton>(R.id.min1).isChecked)
        // Choosing a frequency also shows a warning dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertTrue(TestHost.launch(SettingsPage::class.java).get().findViewById<RadioButton>(R.id.min15).isChecked)
    }

    @Test
    fun darkModeIsStoredAndApplied() {
        val page = open()
        page.findViewById<Switch>(R.id.switchButton).performClick()

        assertTrue(SharedPreferencesManager.getBooleanValue(TestHost.context, "dark_mode"))
        // The switch applies night mode at once, not only on the next launch.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(TestHost.launch(SettingsPage::class.java).get().findViewById<Switch>(R.id.switchButton).isChecked)
    }
}
