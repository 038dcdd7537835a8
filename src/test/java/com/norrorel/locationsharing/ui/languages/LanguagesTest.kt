/*
 * Checks the Languages screen as reached from the menu of a signed-in app. With the
 * from_navigation extra, the screen stays open with a back button. Saving a choice stores its code
 * and name in preferences and restarts the app through SplashScreen in that locale. Without the
 * extra, the screen finishes at once and passes on to the splash.
 */
package com.norrorel.locationsharing.ui.languages

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changing the language later, from the menu of a signed-in app. */
@RunWith(RobolectricTestRunner::class)
class LanguagesTest {

    private fun signedIn() {
        TestHost.start()
        TestHost.signIn(TestHost.signUp("ann.language@example.com", "Ann"))
    }

    @Test
    fun aLanguageChosenFromTheMenuIsStoredAndTheAppRestartsInIt() {
        signedIn()
        val screen = TestHost.launch(Languages::class.java,
            Intent(TestHost.context, Languages::class.java).putExtra("from_navigation", true)).get()
        // Opened from the menu, the screen must not finish on its own.
        assertTrue(!screen.isFinishing)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.back_button).visibility)

        val list = screen.findViewById<RecyclerView>(R.id.language_list)
        // Row 1 of the language list is expected to be Afrikaans, stored as code "AF" with name
        // "Afrikaans" and applied as locale "af".
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RadioButton>(R.id.lang_radio_button).performClick()
        screen.findViewById<View>(R.id.save).performClick()

        val splash = TestHost.follow(SplashScreen::class.java)
        assertEquals("AF", TestHost.pref("SELECTED_LANGUAGE_CODE"))
        assertEquals("Afrikaans", TestHost.pref("SELECTED_LANGUAGE"))
        // The splash's own resources carry the new locale, so the restart applied the choice and
        // did not only store it.
        assertEquals("af", splash.resources.configuration.locales[0].language)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun openedWithoutTheMenuFlagItGoesStraightOnToTheSplash() {
        signedIn()
        val screen = TestHost.launch(Languages::class.java).get()
        assertTrue(screen.isFinishing)
        TestHost.follow(SplashScreen::class.java)
    }
}
