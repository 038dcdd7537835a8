/*
 * Supplies the three intro pages to a ViewPager2, creating a fresh fragment for each position it
 * is asked for.
 */
package com.norrorel.locationsharing.ui.intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroScreenAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        // Given getItemCount, the pager asks only for positions 0 to 2; any other index falls back
        // to the first page.
        return when (position) {
            0 -> IntroFragment1.newInstance()
            1 -> IntroFragment2.newInstance()
            2 -> IntroFragment3.newInstance()
            else -> IntroFragment1.newInstance()
        }
    }
}
