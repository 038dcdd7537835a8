package com.norrorel.locationsharing

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.home.LoginPage
import com.norrorel.locationsharing.ui.intro.IntroScreenActivity
import com.norrorel.locationsharing.ui.languages.Languages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A first start: language, intro, splash, Google sign-in and sign-up, into the hub. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {

    @Test
    fun firstStartLeadsThroughSignInToTheHub() {
        TestHost.start()
        val languages = TestHost.launch(Languages::class.java).get()
        languages.findViewById<RecyclerView>(R.id.language_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        languages.findViewById<View>(R.id.save).performClick()

        val intro = TestHost.follow(IntroScreenActivity::class.java)
        intro.findViewById<View>(R.id.btn_skip).performClick()

        // The splash waits two seconds, tries its interstitial (no fill here) and moves on.
        TestHost.follow(SplashScreen::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val login = TestHost.follow(LoginPage::class.java)

        val ann = TestHost.signUpThroughApp("ann@example.com", "Ann Lee", login)
        assertEquals("Ann Lee", TestHost.pref("gmail_name"))
        assertTrue(TestHost.pref("acc_token")!!.length > 10)
        assertEquals(6, ann.circle.length)
        assertEquals("Ann Lee", TestHost.pref("home_circle_name"))
    }
}
