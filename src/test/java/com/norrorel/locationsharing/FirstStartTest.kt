package com.norrorel.locationsharing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.home.LoginPage
import com.norrorel.locationsharing.ui.intro.IntroScreenActivity
import com.norrorel.locationsharing.ui.languages.Languages
import com.norrorel.locationsharing.ui.profile.ProfileSetup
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

        login.findViewById<View>(R.id.login_google).performClick()
        val signIn = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, TestHost.idToken("ann@example.com", "Ann Lee")))
        val setup = TestHost.follow(ProfileSetup::class.java)
        assertEquals("Ann Lee", setup.findViewById<TextView>(R.id.user_name_profile).text.toString())

        setup.findViewById<CheckBox>(R.id.terms).isChecked = true
        setup.findViewById<View>(R.id.submit).performClick()
        TestHost.follow(MainActivity::class.java)
        assertTrue(TestHost.pref("acc_token")!!.length > 10)
        assertEquals(6, TestHost.pref("home_circle")!!.length)
    }
}
