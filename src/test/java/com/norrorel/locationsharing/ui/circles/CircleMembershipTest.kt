/*
 * Walks one circle's whole join cycle across two simulated phones that share the same test
 * context. The admin creates a circle through the bottom sheet, the app's stored preferences are
 * wiped so a second account can sign up as if on another phone, and that account sends a join
 * request with the code. The admin then signs back in, makes the new circle home, and accepts the
 * request on the requests screen, after which each side opens the circle screen and must see the
 * other. The private helpers poll the backend, since every step lands there asynchronously.
 */
package com.norrorel.locationsharing.ui.circles

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.bottomsheet.BottomSheetUtil
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.requests.RequestsAndRejects
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Two people on their own phones: one makes a circle, the other joins it, the first lets them in. */
@RunWith(RobolectricTestRunner::class)
class CircleMembershipTest {

    @Test
    fun aJoinApprovedByTheAdminShowsBothMembersToBoth() {
        TestHost.start()
        val ann = TestHost.signUpThroughApp("ann.family@example.com", "Ann")
        val hub = TestHost.launch(MainActivity::class.java).get()
        hub.findViewById<View>(R.id.fab).performClick()
        // The fab opens the sheet as a fragment tagged "ModalBottomSheet", whose view exists only
        // after the fragment transaction has run on the looper.
        TestHost.idleUntil { hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.view != null }
        val sheet = hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetUtil
        sheet.requireView().findViewById<EditText>(R.id.new_circle_name).setText("Family")
        sheet.requireView().findViewById<View>(R.id.create_new_circle).performClick()
        // The create call returns no code to the test, so it is read back from the backend by
        // circle name.
        val code = codeOf(ann, "Family")

        // Bob, on his phone, signs up and asks to join with the code Ann gave him.
        SharedPreferencesManager.clearAll(TestHost.context)
        val bob = TestHost.signUpThroughApp("bob.family@example.com", "Bob")
        val join = TestHost.launch(JoinCircle::class.java).get()
        join.findViewById<EditText>(R.id.new_circle_code).setText(code)
        join.findViewById<View>(R.id.join_new_circle).performClick()
        // Continues only once the backend holds a pending request for that code, so the admin's
        // list below is not loaded too early.
        TestHost.idleUntil { pending(ann, code) }

        // Ann, back on her phone with the new circle as home, accepts the request.
        TestHost.signIn(ann)
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "home_circle", code)
        val requests = TestHost.launch(RequestsAndRejects::class.java).get()
        val list = requests.findViewById<RecyclerView>(R.id.requests_list)
        // Requires exactly one request and a bound row before clicking, so the accept button
        // belongs to the joining account.
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.accept_request).performClick()
        // The accept is sent asynchronously; waiting until nothing is pending keeps the member
        // checks from reading the old state.
        TestHost.idleUntil { !pending(ann, code) }

        assertTrue(membersShown(code).contains("Bob"))
        // Switching accounts before the second check makes the screen load the member list with
        // that account's token.
        TestHost.signIn(bob)
        assertTrue(membersShown(code).contains("Ann"))
    }

    /**
     * Polls the owner's circle list until a circle with this name appears and returns its code; if
     * none appears, the final !! throws.
     */
    private fun codeOf(owner: TestHost.Account, name: String): String {
        var code: String? = null
        TestHost.idleUntil {
            code = TestHost.api("GET", "/api/v1/circles/", owner.token).getAsJsonObject("data").getAsJsonArray("circles")
                .map { it.asJsonObject }.firstOrNull { it["circle_name"].asString == name }?.get("circle_code")?.asString
            code != null
        }
        return code!!
    }

    /**
     * True while any member of the circle has status "pending" in the admin's pending-requests
     * view.
     */
    private fun pending(admin: TestHost.Account, code: String) =
        TestHost.api("POST", "/api/v2/circles/pending-requests", admin.token, mapOf("circle_code" to code))
            .getAsJsonObject("data").getAsJsonArray("circle_members").any { it.asJsonObject["status"].asString == "pending" }

    /** The names ManageCirclesFrag lists for the circle, once its member list has loaded. */
    private fun membersShown(code: String): List<String> {
        val screen = Robolectric.buildActivity(ManageCirclesFrag::class.java,
            Intent(TestHost.context, ManageCirclesFrag::class.java).putExtra("circle_code", code)).setup().get()
        val members = screen.findViewById<RecyclerView>(R.id.circle_member_list)
        // Two is the smallest count that can hold both accounts; texts then collects the strings
        // shown in the list.
        TestHost.idleUntil { (members.adapter?.itemCount ?: 0) >= 2 }
        return TestHost.texts(members)
    }
}
