package com.norrorel.locationsharing.ui.intro

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.Intro2Binding

class IntroFragment2 : Fragment() {

    private var _binding: Intro2Binding?=null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled in
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Must match the code used when requesting the permission, since results carrying other codes
     * are ignored below.
     */
    private val BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE = 101
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Intro2Binding.inflate(inflater, container, false)
        val view = binding.root
        val fullText = "${getString(R.string.enabling)}\n${getString(R.string.location_petmission)}"
        // Create a SpannableString for the full text
        val spannableString = SpannableString(fullText)
        // The second span starts after the newline. For example, a 12-character first string gives
        // startIndex 13.
        val startIndex = getString(R.string.enabling).length+1
        // Apply the foreground color span for the first part
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.black)),
            0,
            getString(R.string.enabling).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply the RelativeSizeSpan for the first part (normal size)
        spannableString.setSpan(
            RelativeSizeSpan(1f),
            0,
            getString(R.string.enabling).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply the foreground color span for the second part
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blue)),
            startIndex,
            fullText.length, // End index is the length of the full text
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply the RelativeSizeSpan for the second part (larger size)
        spannableString.setSpan(
            RelativeSizeSpan(1.5f),
            startIndex,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set the SpannableString to the TextView
        binding.welcomeTxt.text = spannableString

        val btnLayout = binding.btnNextStepLayout
        btnLayout.setOnClickListener {
        }
        return view
    }

    /**
     * Moves the activity's ViewPager2 to index 2, which IntroScreenAdapter maps to IntroFragment3,
     * the last page.
     */
    private fun navigateToAnotherScreen() {
        // Get the ViewPager2 from the parent activity
        val viewPager = requireActivity().findViewById<ViewPager2>(R.id.viewPager)
        // Set the current item to the next page (e.g., page index 2)
        viewPager.currentItem = 2
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. An empty array, as when the request is cancelled,
            // is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                navigateToAnotherScreen()
            } else {
                // Handle permission denial
                Toast.makeText(requireContext(), "Location permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so this fragment stops referencing the destroyed views.
        _binding=null
    }
    companion object {
        fun newInstance(): IntroFragment2 {
            return IntroFragment2()
        }
    }
}
