/*
 * Opens the plan screens and the premium dialog as a signed-in user on a phone with no billing
 * store. It taps the buy, restore and continue-with-ads controls and checks that none of the three
 * paid flags in the preferences turns true. signedIn registers Ann on the backend and stores her.
 * plan waits for a fragment of the given type to have a view in the screen's fragment manager.
 * unpaid reads the three flags.
 */
package com.norrorel.locationsharing.iap.plans

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.bottomsheet.BottomSheetUtil
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Plans, restore and "continue with ads", with no app store on this phone: nobody becomes paid. */
@RunWith(RobolectricTestRunner::class)
class IAPPriceScreensTest {

    private val app get() = TestHost.context as Application

    private fun signedIn(prefix: String) {
        TestHost.start()
        TestHost.signIn(TestHost.signUp("ann.$prefix@example.com", "Ann"))
    }

    /**
     * True only when none of the three paid flags reads true.
     */
    private fun unpaid() = listOf("is_paid_safe", "is_silver_user", "is_platinum_user")
        .none { SharedPreferencesManager.getBooleanValue(TestHost.context, it) }

    /**
     * reified lets the check "is T" run at runtime; the assert fails the test if no such fragment
     * has a view before the wait ends.
     */
    private inline fun <reified T : Fragment> plan(plans: IAPPriceScreens): View {
        assertTrue(TestHost.idleUntil { plans.supportFragmentManager.fragments.any { it is T && it.view != null } })
        return plans.supportFragmentManager.fragments.first { it is T }.requireView()
    }

    @Test
    fun thePlansShowTheirTabsAndNothingIsBoughtWithoutAStore() {
        signedIn("plans")
        val plans = TestHost.launch(IAPPriceScreens::class.java).get()
        val tabs = plans.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Silver", "Platinum"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val silver = plan<IAPSilverPrice>(plans)
        // Taps each of the three Silver controls in turn.
        listOf(R.id.purchase, R.id.monthly_price, R.id.annual_plan_btn).forEach { silver.findViewById<View>(it).performClick() }
        // Selecting the second tab brings up the Platinum fragment that plan then waits for.
        tabs.getTabAt(1)!!.select()
        plan<IAPPlatinumPrice>(plans).findViewById<View>(R.id.purchase).performClick()
        // The condition never holds, so this always idles the full 4 seconds, giving any late
        // billing callbacks time to run.
        TestHost.idleUntil(4000) { false }

        assertTrue(unpaid())
        // None of the taps started another screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertTrue(!plans.isFinishing)
    }

    @Test
    fun restoringWithoutAStoreLeavesTheUserUnpaid() {
        signedIn("restore")
        val plans = TestHost.launch(IAPPriceScreens::class.java).get()
        plans.findViewById<View>(R.id.restore_purchase).performClick()
        // Restore finishes the plans screen at once; the error toast is checked on the
        // SplashScreen that it starts.
        assertTrue(plans.isFinishing)

        TestHost.follow(SplashScreen::class.java)
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith(plans.getString(R.string.error)) == true })
        assertTrue(unpaid())
    }

    @Test
    fun continuingWithAdsAfterTheFreeCirclesRunsTheRewardAdAndReturnsToTheHub() {
        signedIn("ads")
        // These switch on the ads button in the premium dialog and the reward interstitial behind
        // it.
        mapOf("continue_with_ads_button_status" to true, "create_circle_reward_interstitial_status" to true)
            .forEach { (k, v) -> SharedPreferencesManager.setBooleanValue(TestHost.context, k, v) }
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "create_circle_reward_interstitial_id", "ca-app-pub-0000000000000000/0000000036")
        // Two circles are recorded as already made, so the next creation meets the premium dialog.
        SharedPreferencesManager.setIntValue(TestHost.context, "iap_circle_count", 2)
        // With this, starting an activity the phone can't resolve throws, so the ad flow may only
        // start declared screens.
        shadowOf(app).checkActivities(true)

        val hub = TestHost.launch(MainActivity::class.java).get()
        hub.findViewById<View>(R.id.fab).performClick()
        TestHost.idleUntil { hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.view != null }
        val sheet = (hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetUtil).requireView()
        sheet.findViewById<EditText>(R.id.new_circle_name).setText("Third")
        sheet.findViewById<View>(R.id.create_new_circle).performClick()
        // The dialog is read right after the click with no idling, so it must be shown during the
        // click.
        val premium = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.continue_with_ads).visibility)
        premium.findViewById<View>(R.id.continue_with_ads).performClick()

        // The flow ends by starting MainActivity again, with the dialog dismissed and the flags
        // unchanged.
        TestHost.follow(MainActivity::class.java)
        assertTrue(!premium.isShowing)
        assertTrue(unpaid())
    }
}
