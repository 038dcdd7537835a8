/*
 * Builds the first intro page: it inflates Intro1Binding, joins two string resources with a line
 * break and styles them as two spans in one TextView, black at normal size and then blue at one
 * and a half times size. The binding exists only between onCreateView and onDestroyView, and
 * newInstance is how the pager adapter creates the page.
 */
package com.norrorel.locationsharing.ui.intro

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.Intro1Binding

class IntroFragment1 : Fragment() {

    private var _binding: Intro1Binding?=null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Intro1Binding.inflate(inflater, container, false)
        val view = binding.root
        // Retrieve strings from resources
        val welcomeText = getString(R.string.welcome_to)
        val lifeCircleText = getString(R.string.life_circle)

        // Create a SpannableString with both parts
        val fullText = "$welcomeText\n$lifeCircleText"
        // Skips the joining newline: with a 10-character welcome string the newline sits at index
        // 10 and the blue part starts at 11, so the newline carries no span.
        val startIndex = welcomeText.length + 1
        val spannableString = SpannableString(fullText)

        // Apply ForegroundColorSpan and RelativeSizeSpan for the first part
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.black)),
            0,
            welcomeText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(1f),
            0,
            welcomeText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply ForegroundColorSpan and RelativeSizeSpan for the second part
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blue)),
            startIndex,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(1.5f),
            startIndex,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set the SpannableString to the TextView
        binding.welcomeTxt.text = spannableString

        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to a destroyed view hierarchy.
        _binding=null
    }
    companion object {
        fun newInstance(): IntroFragment1 {
            return IntroFragment1()
        }
    }
}
