/*
 * Implements SharedPreferencesManager.AdLoadFail: doIntent starts MainActivity with the menu extra
 * set to circles_screen and sets the given ManageCirclesFrag's active_tab to circles.
 */
package com.norrorel.locationsharing.ui.circles

import android.content.Intent
import androidx.fragment.app.Fragment
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.ui.SharedPreferencesManager

class AdCloseHandler(
    private val adCloseFragment: Fragment?,
    private val frag: ManageCirclesFrag,
    private val adCloseIntent: Class<*>?
) : SharedPreferencesManager.AdLoadFail {
    override fun doIntent() {
        // Both branches do the same work. If adCloseFragment and adCloseIntent are both null, no
        // activity starts and active_tab is left unchanged.
        if (adCloseFragment != null) {
            val intent = Intent(frag.applicationContext, MainActivity::class.java)
            intent.putExtra("menu", "circles_screen")
            frag.startActivity(intent)
            frag.active_tab = "circles"
        } else if (adCloseIntent != null) {
            val intent = Intent(frag.applicationContext, MainActivity::class.java)
            intent.putExtra("menu", "circles_screen")
            frag.startActivity(intent)
            frag.active_tab = "circles"
        }
    }
}
